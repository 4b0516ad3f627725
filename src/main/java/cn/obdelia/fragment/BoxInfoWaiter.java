/*
 * Runs on its own thread and polls every 300 ms until the channel cache has channels and the
 * remote controller is ready, or until the wait passes 6000 ms. Both exits send one empty message
 * to boxReadyHandler.
 */
package cn.obdelia.fragment;

import totem.util.LogUtil;

class BoxInfoWaiter implements Runnable {

	BoxInfoWaiter(VodFragment vodFragment) {
		owner = vodFragment;
	}

	@Override
	public void run() {
		int sleepTimes = 0;
		// an interrupted sleep resumes waiting with the time counted so far
		while (true) {
			try {
				do {
					if (owner.boxInfoCache.hasChannels()
							&& owner.boxManager.isReady()) {
						owner.boxReadyHandler.sendEmptyMessage(0);
						return;
					}
					// A timeout sends the same message as readiness.
					if (sleepTimes > 6000) {
						owner.boxReadyHandler.sendEmptyMessage(0);
						return;
					} else {
						Thread.sleep(300L);
						sleepTimes += 300;
					}
					LogUtil.w((new StringBuilder()).append(
							"=========等待机顶盒信息加载完毕========").append(sleepTimes)
							.toString());
				} while (true);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	final VodFragment owner;
}
