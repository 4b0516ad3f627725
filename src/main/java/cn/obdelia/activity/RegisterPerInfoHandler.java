/*
 * Handler tied to the personal-info screen; handleMessage ignores every message, so only posted
 * Runnables take effect through it.
 */
package cn.obdelia.activity;

import android.os.Handler;
import android.os.Message;

class RegisterPerInfoHandler extends Handler {

    final RegisterPerInfoActivity activity;

    RegisterPerInfoHandler(RegisterPerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

    }

}
