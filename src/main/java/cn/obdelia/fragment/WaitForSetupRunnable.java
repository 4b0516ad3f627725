/*
 * Polls on a background thread every 300 ms until channels and the controller are ready, then
 * hands off to LoadHandler.
 */
package cn.obdelia.fragment;

import totem.util.LogUtil;

class WaitForSetupRunnable implements Runnable {

	final ReadTVFragment host;

	WaitForSetupRunnable(ReadTVFragment host) {
		this.host = host;
	}

	@Override
	public void run() {
		/** 记录等待时间 */
		int timeWasted = 0;
		while (true) {
			try {
				if (host.readyChecker.hasChannels() && host.connectionManager.isReady()) {
					host.messageHandler.sendEmptyMessage(0);
					break;
				} else if (timeWasted > 6000) { // 6 seconds at most
					host.messageHandler.sendEmptyMessage(0);
					break;
				}
				Thread.sleep(300);
				timeWasted += 300;
				LogUtil.w("=========等待机顶盒信息加载完毕========" + timeWasted);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
