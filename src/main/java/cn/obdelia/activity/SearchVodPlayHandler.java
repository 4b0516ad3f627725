/*
 * Handles a VOD play-parameter reply. A successful reply with data starts playback with the
 * captured program details plus the reply's VOD type and play parameters.
 */
package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.common.net.GetSVosPlayParamsResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SearchVodPlayHandler extends AsyncHttpResponseHandler {
	final SearchActivity activity;
	final long id;
	final String name;
	final String imageUrl;
	final long channelId;

	SearchVodPlayHandler(SearchActivity activity, long id, String name,
			String imageUrl, long channelId) {
		this.activity = activity;
		this.id = id;
		this.name = name;
		this.imageUrl = imageUrl;
		this.channelId = channelId;
	}

	public void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
		// Network failures also show the data format message, the same text as a parse error
		// below.
		PopupMessageHelper.showLongToast(this.activity,this.activity.getString(R.string.data_format_error));
	}

	public void onFinish() {
		super.onFinish();
		// Hides the helper's loading, not the activity's, after success or failure.
		PopupMessageHelper.hideLoading();
	}

	public void onStart() {
		super.onStart();
	}

	public void onSuccess(String s) {
		super.onSuccess(s);
		try {
			GetSVosPlayParamsResponse response = JSON
					.parseObject(s, GetSVosPlayParamsResponse.class);
			// A reply that is unsuccessful or has no data is ignored with no message; only
			// exceptions show a toast.
			if (response != null && response.isSuccess()
					&& response.getData() != null)
				activity.startPlayback(id, name, imageUrl, response.getData()
						.getVodType(), response.getData().getVodPlayParams(),
						channelId);
		} catch (Exception exception) {
			exception.printStackTrace();
			PopupMessageHelper.showLongToast(this.activity, this.activity.getString(R.string.data_format_error)); 
		}
	}
}
