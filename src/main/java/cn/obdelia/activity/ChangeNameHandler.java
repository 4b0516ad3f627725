/*
 * Handles the server reply to a nickname change made on PersonalChangeName. A network failure
 * shows a server-failure toast, an unparsable or null reply shows a format-error toast, and a
 * refusing reply shows the server's message. On success, the trimmed text still in nameEdit is
 * saved as the nickname, and the screen closes with a success toast and a slide animation.
 */
package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ChangeNameHandler extends AsyncHttpResponseHandler {
	
	final PersonalChangeName activity;

	ChangeNameHandler(PersonalChangeName host) {
		activity = host;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	    PopupMessageHelper.showMessageToastRes(activity,
	    		R.string.loading_server_failure);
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
	public void onSuccess(String content) {
		super.onSuccess(content);
		BaseResponse response;
		
		try {
			response = JSON.parseObject(content,
					BaseResponse.class);
			// Calling getMessage makes a null parse result throw inside the try, which sends it to
			// the format-error toast.
			response.getMessage();
		} catch (Exception e) {
		    PopupMessageHelper.showMessageToastRes(activity,
			    R.string.data_format_error);
			return;
		}
		if (response.isSuccess()) {
			// The nickname is read from the edit field when the reply arrives, not when the
			// request was sent, so the current field text is what gets stored.
			activity.prefs.setNickname(activity.nameEdit.getText().toString().trim());
			activity.finish();
			PopupMessageHelper.showPopupToast(activity,
					activity.getResources().getString(R.string.update_success));
			activity.overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
		} else {
			PopupMessageHelper.showMessageToast(activity, response.getMessage());
		}
	}

}
