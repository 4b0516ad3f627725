/*
 * Handles the request that sends a verification code from RegisterVerifyActivity. Loading shows
 * while the request runs, and a network failure shows a server failure toast. A successful
 * response starts a fresh CountdownThread and shows a toast; a rejected one shows the server's
 * message.
 */
package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.common.net.TelMsgResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SendCodeResponseHandler extends AsyncHttpResponseHandler {

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        activity.hideLoading();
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
    public void onSuccess(String s) {
        super.onSuccess(s);
        TelMsgResponse telMsgResponse;
        try {
            telMsgResponse = JSON.parseObject(s, cn.obdelia.common.net.TelMsgResponse.class);
            // getMessage is called only so that a null parse result throws here and is reported as
            // a data format error.
            telMsgResponse.getMessage();
        } catch (Exception exception) {
            PopupMessageHelper.showMessageToastRes(activity, R.string.data_format_error);
            return;
        }
        if (telMsgResponse.isSuccess()) {
            // CountdownThread is an inner class, so the thread is created bound to this activity
            // and replaces its countdownThread reference.
            activity.countdownThread = activity.new CountdownThread();
            activity.countdownThread.start();
            PopupMessageHelper.showMessageToast(activity, "\u5DF2\u53D1\u9001");
        } else {
            PopupMessageHelper.showMessageToast(activity, telMsgResponse.getMessage());
            activity.hideLoading();
        }
    }

    final RegisterVerifyActivity activity;

    SendCodeResponseHandler(RegisterVerifyActivity registerVerifyActivity) {
        activity = registerVerifyActivity;
    }
}
