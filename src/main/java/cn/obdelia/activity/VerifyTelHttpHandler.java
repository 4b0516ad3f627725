/*
 * Handles the reply to VerifyTelActivity's phone-message request. Loading shows on start and hides
 * on finish, and network failures and unparseable bodies show toasts. A successful reply starts a
 * new CountdownThread and shows a sent notice; any other reply shows the server's message.
 */
package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.common.net.TelMsgResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class VerifyTelHttpHandler extends AsyncHttpResponseHandler {


	final VerifyTelActivity	activity;


	VerifyTelHttpHandler(VerifyTelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);
		// The failure toast shows before onFinish hides the loading view.
		PopupMessageHelper.showMessageToastRes(activity, R.string.loading_server_failure);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoadingResId(R.string.loading);
	}

	@Override
	public void onSuccess(String arg0) {
		super.onSuccess(arg0);
		TelMsgResponse response = null;
		try {
			response = JSON.parseObject(arg0, TelMsgResponse.class);
			// 解析结果为空时在这里抛出异常并直接返回
			response.getMessage();
		} catch (Exception e) {
			// A bad or empty body ends here with the data-format toast, and the loading view still
			// hides in onFinish.
			PopupMessageHelper.showMessageToastRes(activity, R.string.data_format_error);
			return;
		}
		if (response.isSuccess()) {
			// Each success builds a new CountdownThread and stores it in countdownThread,
			// replacing the reference to any earlier one.
			activity.countdownThread = activity.new CountdownThread();
			activity.countdownThread.start();
			PopupMessageHelper.showMessageToast(activity, "已发送");
		} else {
			// A non-success reply shows the server text as-is and starts no countdown.
			PopupMessageHelper.showMessageToast(activity, response.getMessage());
		}
	}
}
