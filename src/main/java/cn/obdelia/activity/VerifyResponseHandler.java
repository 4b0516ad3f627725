/*
 * Handles the verification code check on RegisterVerifyActivity. Loading shows from start to
 * finish. A network failure or an unparsable body shows a toast, and a rejected code shows the
 * server's message. An accepted code opens the next screen chosen by flowType, passing the phone
 * number and any pending jump target. It then adds the verify screen to finishedActivities.
 */
package cn.obdelia.activity;

import android.content.Intent;

import cn.obdelia.App;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.VerifyCodeResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import totem.util.LogUtil;
import totem.util.StringUtil;

class VerifyResponseHandler extends AsyncHttpResponseHandler {

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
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
        VerifyCodeResponse verifyCodeResponse;
        try {
            verifyCodeResponse = JSON.parseObject(s, cn.obdelia.common.net.VerifyCodeResponse.class);
            // This is called only so that a null parse result throws and is reported as a data
            // format error.
            verifyCodeResponse.getMessage();
        } catch (Exception exception) {
            PopupMessageHelper.showMessageToastRes(activity, R.string.data_format_error);
            return;
        }
        if (verifyCodeResponse.isSuccess()) {
            Intent intent;
            LogUtil.d((new StringBuilder("RegiseterVerifyActivity")).append(s).toString());
            intent = null;
            // flowType 1 goes to FindPassActivity and also passes the entered code trimmed of
            // surrounding spaces; for example, " 1234 " is sent as "1234".
            if (activity.flowType == 1) {
                intent = new Intent(activity, FindPassActivity.class);
                if (!StringUtil.isNullOrEmpty(activity.jumpClass))
                    intent.putExtra("toJumpClass", activity.jumpClass);
                if (activity.parcelIntent != null)
                    intent.putExtra("intent", activity.parcelIntent);
                intent.putExtra("phNum", activity.phoneNum);
                intent.putExtra("verifyCode", activity.codeEdit.getText().toString().trim());
            } else if (activity.flowType == 0) {
                MobclickAgent.onEvent(activity, "regTelVerifySuccess", "\u9A8C\u8BC1\u6210\u529F");
                AppPreferences.getInstance(App.getContext()).setPhNum(activity.phoneNum);
                intent = new Intent(activity, RegisterPerInfoActivity.class);
                if (!StringUtil.isNullOrEmpty(activity.jumpClass))
                    intent.putExtra("toJumpClass", activity.jumpClass);
                if (activity.parcelIntent != null)
                    intent.putExtra("intent", activity.parcelIntent);
                intent.putExtra("phNum", activity.phoneNum);
            }
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            // The verify screen is not finished here; it is only added, at most once, to the
            // shared finishedActivities list.
            if (!BaseActivity.finishedActivities.contains(activity))
                BaseActivity.finishedActivities.add(activity);
        } else {
            // A rejected code shows the server's message, and onFinish still hides loading.
            PopupMessageHelper.showMessageToast(activity, verifyCodeResponse.getMessage());
        }
    }

    final RegisterVerifyActivity activity;

    VerifyResponseHandler(RegisterVerifyActivity registerVerifyActivity) {
        activity = registerVerifyActivity;
    }
}
