/*
 * Handles the reply to a reservation request. A loading indicator covers the time from onStart to
 * onFinish. A successful reply puts tvonLayout and tvonText into a disabled reserved state. A
 * parse error, a null reply or an unsuccessful reply each show a failure toast.
 */
package cn.obdelia.fragment;

import android.graphics.Color;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.common.net.ReserveResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.loopj.android.http.AsyncHttpResponseHandler;

class ReserveHandler extends AsyncHttpResponseHandler {
	final ProgramInfoFragment fragment;

	ReserveHandler(ProgramInfoFragment programInfoFragment) {
		fragment = programInfoFragment;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.activity.hideLoading();
	}

	@Override
	public void onStart() {
		super.onStart();
		fragment.activity.showLoadingResId(R.string.loading);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		ReserveResponse responseDetail = null;
		try {
			responseDetail = com.alibaba.fastjson.JSON.parseObject(content, ReserveResponse.class);
		} catch (Exception ex) {
			// A parse error reports a failure, as does a null or unsuccessful result.
			PopupMessageHelper.showMessageToast(fragment.getActivity(), "预约失败");
			return;
		}
		if (responseDetail != null && responseDetail.isSuccess()) {
			// The countdown to the air time would write over the reserved state.
			fragment.handler.removeCallbacks(fragment.countdownTask);
			fragment.tvonText.setText("已预约");
			fragment.setDrawableLeft(R.drawable.icon_program_detail_right_white, fragment.tvonText);
			fragment.coinIcon.setVisibility(View.GONE);
			// API 11 and above get the drawable background, and older versions get a flat grey
			// color.
			if (ProgramInfoFragment.sdkVersion >= 11) {
				fragment.tvonLayout.setBackgroundResource(R.drawable.shape_researve_none_bg);
			} else {
				fragment.tvonLayout.setBackgroundColor(Color.parseColor("#cccccc"));
			}
			// Disabling both the layout and its label keeps taps on either from being delivered as
			// clicks.
			fragment.tvonLayout.setClickable(false);
			fragment.tvonText.setClickable(false);
		} else {
			PopupMessageHelper.showMessageToast(fragment.getActivity(), "预约失败");
		}
	}

}
