/*
 * Requests authorization for the activity's assetId as an HDSTB device and reports the result
 * through messageHandler. Message 21 carries the request-price URL, with the caller's list
 * position in arg1. Message 20 carries the response message text.
 */
package cn.obdelia.abjs;

import android.os.Message;

import com.dorteza.base.G;
import com.dorteza.utils.program.VideoResultData;

class RequestPriceRunnable implements Runnable {

    RequestPriceRunnable(VodDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    final VodDetailActivity activity;
    final int position;

    @Override
    public void run() {
        // The result is used without a null check, so getAuthorizedVideo is expected to return an
        // object.
        VideoResultData data = activity.getAuthorizedVideo("", 0, activity.assetId, G.Device.Type.Other.HDSTB);

        if (data.isSuccess()) {
            Message message = new Message();
            message.what = 21;
            message.obj = data.getResquestPriceUrl();
            message.arg1 = position;
            activity.messageHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 20;
            message.obj = data.getResponseMessage();
            activity.messageHandler.sendMessage(message);
        }
    }
}
