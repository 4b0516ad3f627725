/*
 * Passes the byte array stored under the "data" key of each message's bundle to the fragment's
 * detectFrame.
 */
package cn.obdelia.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 检测帧处理
 */
class DetectMessageHandler extends Handler {

	DetectMessageHandler(TvCheckFragment fragment) {
		owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.detectFrame(msg.getData().getByteArray("data"));
	}

	final TvCheckFragment owner;
}
