/*
 * Replaces activity.keywords with the item names from a suggestion reply. It then signals
 * uiHandler, or hides the recommendation layout when none came back.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.common.net.SearchContentResponse;
import cn.obdelia.datamodel.SearchContent;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Iterator;
import java.util.List;

class SearchSuggestionHandler extends AsyncHttpResponseHandler {
	final SearchActivity activity;

	SearchSuggestionHandler(SearchActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(String s) {
		super.onSuccess(s);
		try {
			SearchContentResponse response = JSON
					.parseObject(s, SearchContentResponse.class);
			if (response != null && response.isSuccess()) {
				List list = response.getSearchContentList();
				// Cleared before the list is read, so a null list leaves keywords empty; the
				// exception is only printed.
				activity.keywords.clear();
				SearchContent searchContent;
				// The body takes the next SearchContent and the update clause appends its item
				// name, keeping the server's order.
				for (Iterator iterator = list.iterator(); iterator.hasNext(); activity.keywords
						.add(searchContent.getItemName()))
					searchContent = (SearchContent) iterator.next();

				if (activity.keywords.size() > 0)
					activity.uiHandler.sendEmptyMessage(0);
				else
					activity.recommendLayout.setVisibility(View.GONE);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
