/*
 * Listens for the Weibo showUser step started by ShareOptionClickListener and reaches the
 * InviteShareWindow through owner.owner. Completion initializes ShareSDK again and calls
 * shareViaWeibo, logging any exception. Cancel posts arg1 3 and error posts arg1 0 to that
 * window's handler, leaving arg2 and obj unset.
 */
package cn.obdelia.widget;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * sharesdk的分享结果监听
 */
class ShareResultListener implements PlatformActionListener {
	final ShareOptionClickListener owner;
	
	ShareResultListener(ShareOptionClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = owner.owner.handler.obtainMessage();
		msg.arg1 = 3;//取消
		owner.owner.handler.sendMessage(msg);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		try {
			ShareSDK.initSDK(owner.owner.context);
			owner.owner.shareViaWeibo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Message msg = owner.owner.handler.obtainMessage();
		msg.arg1 = 0;//失败
		owner.owner.handler.sendMessage(msg);
	}
}
