/*
 * Shows the over-bound dialog for error 103 on the UI thread. It hides the loading view itself and
 * prefixes the API base URL to the message.
 */
package cn.obdelia.fragment;

import cn.obdelia.AppConfig;

class ShowBindErrorTask implements Runnable {
	
	final BindResultCallback callback;
	final String message;

	ShowBindErrorTask(BindResultCallback bindResultCallback, String msg) {
		callback = bindResultCallback;
		message = msg;
	}

	@Override
	public void run() {
		callback.fragment.activity.hideLoading();
		// 显示绑定失败的弹窗
		callback.fragment.showBindDialog(AppConfig.API_BASE_URL + message);
	}
}
