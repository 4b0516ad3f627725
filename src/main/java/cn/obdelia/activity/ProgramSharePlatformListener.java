/*
 * Turns share-platform callbacks into messages on the share activity's handler, so results are
 * handled on that handler's thread. Every message has what 0, arg2 set to the action and obj set
 * to the platform. arg1 encodes the outcome: 1 for complete, 2 for cancel, 0 for error.
 */
package cn.obdelia.activity;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

class ProgramSharePlatformListener implements PlatformActionListener {

    final ProgramShareActivity activity;
    ProgramSharePlatformListener(ProgramShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = activity.handler.obtainMessage();
        msg.what = 0;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = platform;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> ret) {
        Message msg = activity.handler.obtainMessage();
        msg.what = 0;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        try {
            // On error the SDK is initialised and the platform's stored account removed before
            // reporting; any exception here is only logged, so the error message is still sent.
            ShareSDK.initSDK(activity);
            platform.removeAccount();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Message msg = activity.handler.obtainMessage();
        msg.what = 0;
        msg.arg1 = 0;
        msg.arg1 = 0;
        msg.arg2 = action;
        msg.obj = platform;
        activity.handler.sendMessage(msg);
        t.printStackTrace();
    }

}
