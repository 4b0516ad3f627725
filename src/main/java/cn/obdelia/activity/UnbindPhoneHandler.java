/*
 * Handles the server reply to unbinding the phone number on PersonalBindSocialAccount, and shows a
 * loading view from onStart until onFinish. On success it clears the stored "PHNUM" entry, resets
 * the phone button and label to the unbound state, sets telBound to false and shows a success
 * toast. A refusing reply shows the server's message, and an unparsable or null reply shows a
 * format-error toast.
 */
package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.AppPreferences;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class UnbindPhoneHandler extends AsyncHttpResponseHandler {
	
	final PersonalBindSocialAccount account;

	UnbindPhoneHandler(PersonalBindSocialAccount host) {
		account = host;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	    PopupMessageHelper.showMessageToastRes(account,
	    		R.string.loading_server_failure);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		account.hideLoading();
	}

	@Override
	public void onStart() {
		super.onStart();
		account.showLoadingResId(R.string.loading);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		BaseResponse response;
		
		try {
			response = JSON.parseObject(content, BaseResponse.class);
			// getMessage is called only so that a null parse result throws into the format-error
			// path.
			response.getMessage();
		} catch (Exception e) {
		    PopupMessageHelper.showMessageToastRes(account,
			    R.string.data_format_error);
			return;
		}
		if (response.isSuccess()) {
			AppPreferences store = AppPreferences
					.getInstance(account);
			store.clear("PHNUM");
			account.telButton.setBackgroundResource(R.drawable.search_result_button_red);
			account.telButton.setText("绑定");
			account.telText.setText("手机号");
			account.telBound = false;
			PopupMessageHelper.showPopupToast(account, "解绑成功！");
		} else {
			PopupMessageHelper.showMessageToast(account, response.getMessage());
		}
	}

}
