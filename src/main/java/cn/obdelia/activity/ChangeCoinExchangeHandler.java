package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.common.net.ExchangeCoinResonse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Result of redeeming an exchange code: a success shows the result dialog and clears the input, a
 * refusal shows the server's message.
 */
class ChangeCoinExchangeHandler extends AsyncHttpResponseHandler {

	final ChangeCoinActivity activity;

	ChangeCoinExchangeHandler(ChangeCoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.hideKeyboard();
		activity.showLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		PopupMessageHelper.showMessageToastRes(activity, R.string.loading_server_failure);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		ExchangeCoinResonse response = null;
		try {
			response = JSON.parseObject(content, ExchangeCoinResonse.class);
		} catch (Exception e) {
			e.printStackTrace();
			PopupMessageHelper.showMessageToastRes(activity, R.string.data_format_error);
			return;
		}
		if (response == null) {
			return;
		}
		// The result dialog reads the type of the result, so a success without data is reported
		// like a refusal.
		if (response.isSuccess() && response.getResult() != null) {
			activity.codeEdit.setText("");
			activity.showExchangeResult(response);
		} else {
			PopupMessageHelper.showMessageToast(activity, response.getMessage());
		}
	}
}
