/*
 * HTTP callback for a CurrentProgramFragment program request. Success passes the body to
 * handleProgramResponse with true, failure shows a server-failure toast, and finish posts a
 * ListRefreshDoneRunnable 600 ms later on a new Handler.
 */
package cn.obdelia.fragment;

import android.os.Handler;

import cn.obdelia.R;
import cn.obdelia.util.PopupMessageHelper;

import com.loopj.android.http.AsyncHttpResponseHandler;

class LoadResponseHandler extends AsyncHttpResponseHandler {

	LoadResponseHandler(CurrentProgramFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onFailure(Throwable e, String s) {
		super.onFailure(e, s);
		PopupMessageHelper.showMessageToastRes(owner.getActivity(),
				R.string.loading_server_failure);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		(new Handler())
				.postDelayed(new ListRefreshDoneRunnable(this), 600L);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String responseJson) {
		super.onSuccess(responseJson);
		owner.handleProgramResponse(responseJson, true);
	}

	final CurrentProgramFragment owner;
}
