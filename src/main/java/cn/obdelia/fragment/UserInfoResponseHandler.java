/*
 * Handles the user-info reply for PersonalFragment. On a successful parse with user data, it
 * stores the coin amount and the first-bind flag in AppPreferences and sends message 1 to the
 * fragment's handler. Parse errors, unsuccessful replies and network failures change no stored
 * value.
 */
package cn.obdelia.fragment;

import android.util.Log;

import cn.obdelia.AppPreferences;
import cn.obdelia.common.net.PersonalInfoResponse;
import cn.obdelia.datamodel.UserInfo;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

class UserInfoResponseHandler extends AsyncHttpResponseHandler {
    final PersonalFragment owner;

    UserInfoResponseHandler(PersonalFragment fragment) {
        this.owner = fragment;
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
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The failure is logged only while the fragment is still attached to an activity.
        if (this.owner.getActivity() != null) {
            Log.e("RefreshUserINfoSerivice", "刷新阅币信息失败！");
        }
    }

    @Override
    public void onSuccess(String json) {
        super.onSuccess(json);
        PersonalInfoResponse userInfoResponse = null;
        try {
            userInfoResponse = JSON.parseObject(json, PersonalInfoResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if ((userInfoResponse != null) && (userInfoResponse.isSuccess())) {
            LogUtil.d("detail" + userInfoResponse.toString());
            UserInfo userInfo = userInfoResponse.getUserInfo();
            AppPreferences appPreferences = AppPreferences
                    .getInstance(this.owner.getActivity());
            if (userInfo != null) {
                // Concatenation with "" stores the amount as text; for example, 120 becomes "120".
                appPreferences.setRtvCoin(userInfo.getRcAmount() + "");
                appPreferences.setFirstBindStb(userInfo.getIsFirstBindStb());
                this.owner.handler.sendEmptyMessage(1);
                return;
            }
            // Reached only when the reply is successful but carries no user info.
            Log.e(this.owner.TAG, "服务器返回数据异常！");
        }
    }
}
