/*
 * With internet available, this decides what VodFragment loads. If a reload is due, it fires
 * boxReadyHandler at once when box info is ready, otherwise it starts waitForBoxInfo; if no reload
 * is due and hasVod is 1, it loads the cached response.
 */
package cn.obdelia.fragment;

import android.os.Handler;
import android.os.Message;

import totem.util.Device;

class NetworkCheckHandler extends Handler {

	NetworkCheckHandler(VodFragment vodFragment) {
		owner = vodFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (Device.hasInternet(owner.context)) {
			if (owner.needsReload()) {
				if (owner.boxInfoCache.hasChannels()
						&& owner.boxManager.isReady()) {
					owner.boxReadyHandler.sendEmptyMessage(0);
				} else {
					owner.waitForBoxInfo();
				}
			} else if (owner.hasVod == 1) {
				owner.loadCachedVod();
			}
		}
	}

	final VodFragment owner;
}
