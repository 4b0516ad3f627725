/*
 * Handler bound to a VodDetailActivity; its switch matches only what 101, whose case does nothing,
 * so no message leads to any action.
 */
package cn.obdelia.abjs;

import android.os.Handler;
import android.os.Message;

class DetailMessageHandler extends Handler {

    final VodDetailActivity activity;

    DetailMessageHandler(VodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:

                break;
        }
    }
}
