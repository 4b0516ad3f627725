/*
 * Handler tied to the third-party user-info registration screen; handleMessage ignores every
 * message, so only posted Runnables take effect through it.
 */
package cn.obdelia.activity;

import android.os.Handler;
import android.os.Message;

class RegisterThirdUserInfoHandler extends Handler {

    final RegisterThirdUserInfoActivity thirdUserInfoAct;

    RegisterThirdUserInfoHandler(RegisterThirdUserInfoActivity activity) {
        thirdUserInfoAct = activity;
    }

    @Override
    public void handleMessage(Message msg) {

    }

};
