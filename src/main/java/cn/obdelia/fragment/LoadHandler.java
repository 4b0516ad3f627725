/*
 * Runs on the handler's thread when a message is sent, whatever its content. It starts the program
 * request and then either queries the status of the bound box account or reports "not binded" to
 * the shared query listener.
 */
package cn.obdelia.fragment;

import android.os.Handler;
import android.os.Message;

import cn.obdelia.AppPreferences;
import cn.obdelia.remote.RemoteController;

/**
 * 处理加载数据
 */
class LoadHandler extends Handler {

	final ReadTVFragment fragment;

	LoadHandler(ReadTVFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.requestProgramData();
		if (fragment.appSettings.hasStbUserId()) {
			AppPreferences appSetting = AppPreferences.getInstance(fragment.context);
			fragment.connectionManager.queryStatus(appSetting
					.getConnectInfoStbAccount());
		} else {
			// The listener is static and may be unset, so it is only called when present.
			if (RemoteController.queryListener != null) {
				RemoteController.queryListener.onQueryResult(false, "not binded");
			}
		}
	}
}
