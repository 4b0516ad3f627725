/*
 * Handler that passes every message, unchanged, to the activity's handleMessage.
 */
package cn.obdelia.abjs;

import android.os.Handler;
import android.os.Message;

class VodMessageHandler extends Handler {

    VodMessageHandler(VodDetailActivity activity) {
        this.activity = activity;
    }

    final VodDetailActivity activity;

    @Override
    public void handleMessage(Message message) {
        activity.handleMessage(message);
    }
}
