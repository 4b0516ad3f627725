/*
 * Decides how data is loaded each time the fragment resumes, and does nothing without a network.
 * If a refresh is due and the user is logged in, it waits for the channel list and controller when
 * they are not ready. A logged-out user gets a direct request, and no refresh means the cached
 * response is used.
 */
package cn.obdelia.fragment;

import android.os.Handler;
import android.os.Message;

import totem.util.Device;

/**
 * 启动处理消息
 */
class StartupHandler extends Handler {
	final ReadTVFragment fragment;

	StartupHandler(ReadTVFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 启动时按网络和登录状态加载数据
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		/** 只有有网才执行 */
		if (Device.hasInternet(fragment.context)) {
			if (fragment.shouldRefresh()) {
				if (fragment.activity.isLoggedIn()) { // 保持登录状态
					if (fragment.readyChecker.hasChannels() && fragment.connectionManager.isReady()) {
						// Both are ready, so LoadHandler can start the request and status query
						// right away.
						fragment.messageHandler.sendEmptyMessage(0);
					} else {
						fragment.waitForSetup();
					}
				} else {
					fragment.requestProgramData();
				}
			} else {
				fragment.loadLocalData();
			}
		}
	}
}
