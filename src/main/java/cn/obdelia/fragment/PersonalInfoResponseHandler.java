/*
 * Refreshes the coin balance on the discovery tab from the personal-info response. On success it
 * saves the balance and two binding flags into the fragment's preferences, then shows the stored
 * balance. On failure it shows again whatever balance is already stored, defaulting to "0". The
 * start and finish callbacks only defer to the base handler.
 */
package cn.obdelia.fragment;

import cn.obdelia.AppPreferences;
import cn.obdelia.common.net.PersonalInfoResponse;
import cn.obdelia.datamodel.UserInfo;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

class PersonalInfoResponseHandler extends AsyncHttpResponseHandler {  //获取个人信息
    final FindFragment fragment;

    PersonalInfoResponseHandler(FindFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(Throwable arg0, String arg1) {
        super.onFailure(arg0, arg1);
        LogUtil.e("RefreshUserINfoSerivice", "刷新阅币信息失败！");
        fragment.coinCountView.setText(fragment.userPreferences.getRtvCoin("0"));
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String arg0) {
        super.onSuccess(arg0);
        PersonalInfoResponse response = null;
        try {
            response = JSON.parseObject(arg0, PersonalInfoResponse.class);
            if (response != null) {
                if (response != null && response.isSuccess()) {
                    UserInfo info = response.getUserInfo();
                    AppPreferences userPreferences = fragment.userPreferences;
                    // A success response without user info leaves both the preferences and the
                    // label untouched.
                    if (info != null) {
                        // The amount is stored as a string and then read back for display, so the
                        // label shows exactly what preferences hold.
                        userPreferences.setRtvCoin("" + info.getRcAmount());
                        userPreferences.setFirstBindStb(info.getIsFirstBindStb());
                        userPreferences.setBindStb(info.getIsBindStb());
                        fragment.coinCountView.setText(fragment.userPreferences.getRtvCoin("0"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
