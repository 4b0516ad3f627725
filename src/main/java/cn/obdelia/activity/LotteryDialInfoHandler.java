/*
 * Loads the dial's draw info for LotteryDialActivity. A failed request sets the activity's
 * loadFailed flag and shows a data-format toast. A body that parses to a success response clears
 * the flag and passes the dial info to onInfoLoaded.
 */
package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.common.net.LotteryDialInfoResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

 class LotteryDialInfoHandler extends AsyncHttpResponseHandler {

	final LotteryDialActivity activity;

	LotteryDialInfoHandler(LotteryDialActivity lotteryDialActivity) {
		this.activity = lotteryDialActivity;
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.loadFailed = true;
		PopupMessageHelper.showMessageToastRes(activity, R.string.data_format_error);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		try {
			LotteryDialInfoResponse response = JSON.parseObject(content, LotteryDialInfoResponse.class);
			// A null or non-success response, or a parse exception, leaves loadFailed as it was
			// and shows nothing.
			if (response != null && response.isSuccess()) {
				activity.loadFailed = false;
				activity.onInfoLoaded(response.getDialInfo());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onSuccess(statusCode, content);
	}

}
