/*
 * Handles a search reply, with loading shown from start to finish. A successful reply either
 * signals emptyHandler or passes the VOD and EPG lists on for display.
 */
package cn.obdelia.activity;

import cn.obdelia.common.net.SearchResultResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SearchResultHandler extends AsyncHttpResponseHandler {
	final SearchActivity activity;

	SearchResultHandler(SearchActivity activity) {
		this.activity = activity;
	}

	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
	}

	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	public void onSuccess(String s) {
		super.onSuccess(s);
		try {
			SearchResultResponse response = JSON
					.parseObject(s, SearchResultResponse.class);
			if (response != null && response.isSuccess()) {
				// The reply counts as empty only when both lists are null; if just one is null, it
				// is still passed on as null.
				if (response.getResultInfo()
						.getVodSearchResultList() == null
						&& response.getResultInfo()
								.getEpgSearchResultList() == null)
					activity.emptyHandler.sendEmptyMessage(0);
				else
					activity.showSearchResults(
							response.getResultInfo()
									.getVodSearchResultList(),
							response.getResultInfo()
									.getEpgSearchResultList());
			}
		} catch (Exception exception) {
			// A null result info throws and is only printed.
			exception.printStackTrace();
		}
	}
}
