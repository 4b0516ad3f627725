/*
 * Handles the reserve reply. It shows loading at start and hides it at finish. On success it greys
 * and disables the button and broadcasts the schedule id with the action
 * "cn.obdelia.program.fragment". An unsuccessful reply re-enables the button and shows 預約失败, as do
 * a network failure and a parse error.
 */
package cn.obdelia.adapter;

import android.content.Intent;
import android.graphics.Color;

import cn.obdelia.R;
import cn.obdelia.common.net.ReserveResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;
import totem.widget.HighlightButton;

class ReserveResponseHandler extends AsyncHttpResponseHandler {
	final EpgListAdapter adapter;
	final HighlightButton button;
	final long scheduleId;
	
	ReserveResponseHandler(EpgListAdapter adapter, HighlightButton button, long scheduleId){
		this.adapter=adapter;
		this.button=button;
		this.scheduleId=scheduleId;
	}
	
	@Override
	public void onFailure(Throwable arg0, String content) {
		super.onFailure(arg0, content);
		// A network failure only shows the toast and leaves the button as it was.
		PopupMessageHelper.showMessageToast(adapter.context, "预约失败");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		adapter.activity.hideLoading();
	}

	@Override
	public void onStart() {
		super.onStart();
		adapter.activity.showLoadingResId(R.string.loading);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			ReserveResponse response = JSON.parseObject(
					content, ReserveResponse.class);
			// A parse failure or null response falls into the catch: the button is unchanged and
			// 预约失败 is shown.
			if (response.isSuccess()) {
				button.setBackgroundResource(R.color.gray2);
				button.setTextColor(Color.parseColor("#CCCCCC"));
				button.setText(R.string.has_reserved);
				button.setClickable(false);
				 // The schedule id travels under the lower-case extra key "scheduleid".
				 Intent in = new Intent("cn.obdelia.program.fragment");  
				in.putExtra("scheduleid",scheduleId);
				adapter.activity.sendBroadcast(in);
				LogUtil.e("sendBroadcast","======="+scheduleId);
			} else {
				// Keeping the button clickable lets the user try again.
				button.setClickable(true);
				PopupMessageHelper
						.showMessageToast(adapter.context, "预约失败");
			}
		} catch (Exception e) {
			PopupMessageHelper.showMessageToast(adapter.context, "预约失败");
		}
	}
}
