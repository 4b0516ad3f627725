/*
 * Handles the message sent when box info is ready or the wait times out. It hides loading and
 * requests the VOD list, then either queries box status for the stored STB account or reports
 * false to any registered query listener.
 */
package cn.obdelia.fragment;

import android.os.Handler;
import android.os.Message;

import cn.obdelia.AppPreferences;
import cn.obdelia.remote.RemoteController;

class BoxReadyHandler extends Handler {

	BoxReadyHandler(VodFragment vodFragment) {
		owner = vodFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.homeActivity.hideLoading();
		owner.requestVodList();
		if (owner.userState.hasStbUserId()) {
			owner.boxManager.queryStatus(AppPreferences.getInstance(
					owner.context).getConnectInfoStbAccount());
		} else if (RemoteController.queryListener != null) {
			RemoteController.queryListener.onQueryResult(false, "not binded");
		}
	}

	final VodFragment owner;
}
