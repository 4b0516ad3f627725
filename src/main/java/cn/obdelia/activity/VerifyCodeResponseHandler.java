/*
 * Handles the verification-code request. onStart shows the loading indicator, and a successful
 * parsed response moves on to binding the phone number. A network failure, an unparsable body or a
 * server-side failure each hides the loading indicator and shows a toast.
 */
package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.common.net.VerifyCodeResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 获取验证码的响应控制类
 */
class VerifyCodeResponseHandler extends AsyncHttpResponseHandler {
  final VerifyTelActivity activity;

  VerifyCodeResponseHandler(VerifyTelActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Throwable error, String content) {
    super.onFailure(error, content);
    activity.hideLoading();
    PopupMessageHelper.showMessageToastRes(activity, R.string.loading_server_failure);
  }

  @Override
  public void onFinish() {
    // onFinish leaves the indicator alone, so on the success path it stays up while binding
    // continues.
    super.onFinish();
  }

  @Override
  public void onStart() {
    super.onStart();
    activity.showLoadingResId(R.string.loading);
  }

  @Override
  public void onSuccess(String response) {
    super.onSuccess(response);

    VerifyCodeResponse result = null;
    try {
      result = JSON.parseObject(response, VerifyCodeResponse.class);
      // getMessage makes a null parse result throw inside the try, so it is reported as a data
      // format error.
      result.getMessage();
    } catch (Exception e) {
      activity.hideLoading();
      PopupMessageHelper.showMessageToastRes(activity, R.string.data_format_error);
      return;
    }
    if (result.isSuccess()) {
      // Success calls bindPhoneNumber, while the failure paths call hideLoading.
      activity.bindPhoneNumber();
    } else {
      activity.hideLoading();
      PopupMessageHelper.showMessageToast(activity, result.getMessage());
    }
  }
}
