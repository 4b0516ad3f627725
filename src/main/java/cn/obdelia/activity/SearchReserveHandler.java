/*
 * Handles the reply to a reservation: the loading view spans onStart to onFinish, and a network
 * failure shows a server-failure toast. A successful reply turns the given button into a disabled
 * reserved state.
 */
package cn.obdelia.activity;

import android.graphics.Color;
import android.widget.Button;

import cn.obdelia.R;
import cn.obdelia.common.net.ReserveResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SearchReserveHandler extends AsyncHttpResponseHandler {
	final SearchActivity activity;
	final Button button;

	SearchReserveHandler(SearchActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	public void onFailure(Throwable throwable, String s) {
		super.onFailure(throwable, s);
		// onFinish still runs after this, so the loading view is hidden on either path.
		PopupMessageHelper.showShortToastRes(activity, R.string.loading_server_failure);
	}

	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
	}

	public void onStart() {
		super.onStart();
		activity.showLoadingResId(R.string.loading);
	}

	public void onSuccess(String s) {
		super.onSuccess(s);
		try {
			ReserveResponse response = JSON.parseObject(s,
					ReserveResponse.class);
			if (response != null && response.isSuccess()) {
				button.setText("已预约");
				button.setBackgroundResource(R.drawable.bg_replay_schedule_reserved);
				// Not clickable afterwards, so the same button cannot send a second reservation.
				button.setClickable(false);
				button.setTextColor(Color.parseColor("#999999"));
			} else {
				// Shows the server message, if any, first, then a fixed failure toast.
				if (response != null) {
					PopupMessageHelper.showShortToast(activity,
							response.getMessage());
				}
				PopupMessageHelper.showShortToast(activity, "预约失败");
			}
		} catch (Exception exception) {
			// Any exception in parsing or restyling ends here with a data format toast.
			PopupMessageHelper.showShortToastRes(activity, R.string.data_format_error);
		}
	}
}
