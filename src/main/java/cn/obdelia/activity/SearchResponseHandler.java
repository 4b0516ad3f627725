/*
 * Handles the reply to a keyword-hint request for the activity that owns SearchTextWatcher. From a
 * successful reply, it collects the non-empty item names into a new activity.hints list and
 * refills hintAdapter from it. It then shows the hint list and refreshes it. Parse or other errors
 * are printed, and the current hints stay as they were.
 */
package cn.obdelia.activity;

import cn.obdelia.common.net.SearchContentResponse;
import cn.obdelia.datamodel.SearchContent;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import totem.util.StringUtil;

/**
 * 根据关键字搜索，获取搜索提示
 */
class SearchResponseHandler extends AsyncHttpResponseHandler {
	final SearchTextWatcher	owner;



	SearchResponseHandler(SearchTextWatcher owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			SearchContentResponse scr = JSON.parseObject(content, SearchContentResponse.class);
			// A null parse result, a failed reply or a null list leaves the hint list as it is.
			if (scr != null && scr.isSuccess()) {
				List<SearchContent> list = scr.getSearchContentList();
				if (list != null) {
					// A fresh list each reply, so earlier hints are replaced rather than appended
					// to.
					owner.activity.hints = new ArrayList<String>();
					for (SearchContent searchContent : list) {
						String itemName = searchContent.getItemName();
						if (!StringUtil.isNullOrEmpty(itemName)) {
							owner.activity.hints.add(itemName);
						}
					}
					// A reply whose names are all null or empty still clears the adapter, so no
					// stale hints stay visible.
					if (owner.activity.hints.size() == 0) {
						owner.activity.hintAdapter.clearItems();
					} else {
						owner.activity.hintAdapter.clearItems();
						owner.activity.hintAdapter.addItems(owner.activity.hints);
					}
					// The list is shown first, then notifyDataSetChanged redraws it with the new
					// items.
					owner.activity.showHintList();
					owner.activity.hintAdapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
