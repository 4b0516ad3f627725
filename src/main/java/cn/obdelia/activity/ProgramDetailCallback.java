package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;
import cn.obdelia.common.net.ProgramInfoDetailResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Reply of prog/detail. The detail is handed to the activity, whose showDetail shows it, or
 * shows the empty layout when there is none.
 */
class ProgramDetailCallback extends AsyncHttpResponseHandler {

	final ProgramDetailActivity activity;

	ProgramDetailCallback(ProgramDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		PopupMessageHelper.showMessageToastRes(activity, R.string.loading_server_failure);
		activity.showDetail();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		ProgramInfoDetailResponse response;
		try {
			response = JSON.parseObject(content, ProgramInfoDetailResponse.class);
			response.getMessage();
		} catch (Exception e) {
			PopupMessageHelper.showMessageToastRes(activity, R.string.data_format_error);
			activity.showDetail();
			return;
		}
		if (response.isSuccess()) {
			activity.programInfo = response.getProgramInfoDetail();
			activity.contentScrollView.setVisibility(View.VISIBLE);
		} else {
			PopupMessageHelper.showMessageToast(activity, response.getMessage());
		}
		// With no detail this shows the empty layout.
		activity.showDetail();
	}
}
