/*
 * Handles the reply to a verification-code request for phoneNumber, with loading shown from
 * onStart to onFinish. A successful reply logs an analytics event and opens RegisterVerifyActivity
 * with the phone number, starterId and any pending jump target. It also records this screen in
 * BaseActivity.finishedActivities. A refused or null reply shows a dialog chosen by starterId: 0
 * offers going to login, 1 shows a not-registered notice, and any other value shows nothing.
 */
package cn.obdelia.activity;

import android.content.Intent;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.TelMsgResponse;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.widget.ConfirmDialog2;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import totem.util.LogUtil;
import totem.util.StringUtil;

/**
 * 发送验证码的回调
 */
class RegisterTelSendVerifyHandler extends AsyncHttpResponseHandler {

    final String phoneNumber;
    final RegisterTelActivity activity;
    RegisterTelSendVerifyHandler(RegisterTelActivity activity ,
     String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onFailure(Throwable arg0, String arg1) {
        super.onFailure(arg0, arg1);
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
    public void onSuccess(String content) {
        super.onSuccess(content);
        TelMsgResponse response;
        try {
            // A parse exception ends here with a data-format toast; a null result instead falls to
            // the else branch below.
            response = JSON.parseObject(content, TelMsgResponse.class);
        } catch (Exception e) {
            PopupMessageHelper.showMessageToastRes(activity, R.string.data_format_error);
            return;
        }
        if (response!=null&&response.isSuccess()) {
            MobclickAgent.onEvent(activity, "regTelSendVerify", "手机注册");
            LogUtil.d("RegisterTelActivity" + content);
            Intent intent = new Intent(activity, RegisterVerifyActivity.class);
            intent.putExtra("phNum", phoneNumber);
            intent.putExtra("starterID", activity.starterId);
            // Pending jump extras are passed on only when set, so an empty toJumpClass is not
            // forwarded.
            if (!StringUtil.isNullOrEmpty(activity.toJumpClass)) {
            	intent.putExtra("toJumpClass", activity.toJumpClass);
            }
            if (activity.jumpIntent != null) {
            	intent.putExtra("intent", activity.jumpIntent);
            }
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            // The contains check adds this screen only once, even if several successful replies
            // arrive.
            if (!BaseActivity.finishedActivities.contains(activity)) {
                BaseActivity.finishedActivities.add(activity);
            }
        } else {
            // starterId 0 uses the tel_used_find text, with a confirm that opens login and a
            // cancel that just closes.
            if (activity.starterId == 0) {
                final ConfirmDialog2 dialog = new ConfirmDialog2(activity,
                        activity.getResources().getText(R.string.tel_used_find).toString());
                dialog.setConfirmButton("确定",new RegisterTelLoginDialogListener(this , dialog));
                dialog.setCancelButton("取消",new RegisterTelCancelDialogListener(this , dialog));
                dialog.show();
            } else if (activity.starterId == 1) {
                final ConfirmDialog2 dialog = new ConfirmDialog2(activity,
                        activity.getResources().getText(R.string.tel_notregister).toString());
                // hideButtons runs before setConfirmButton, and no cancel button is set for this
                // notice.
                dialog.hideButtons();
                dialog.setConfirmButton("确定",new RegisterTelOkDialogListener(this , dialog));
                dialog.show();
            }
        }
    }

}
