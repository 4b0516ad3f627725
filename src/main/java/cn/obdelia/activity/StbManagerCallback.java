/*
 * Receives the result of an STB list request and moves both outcomes onto the UI thread: a loaded
 * list refreshes the screen and a failure shows its message.
 */
package cn.obdelia.activity;

import cn.obdelia.common.net.BindedTvResponse;
import cn.obdelia.remote.RemoteController;

import java.util.List;

class StbManagerCallback implements RemoteController.StbListListener {
	final STBManagerActivity activity;

	StbManagerCallback(STBManagerActivity activity) {
		this.activity = activity;
	}

	public void onStbListLoaded(List<BindedTvResponse> stbList) {
		activity.runOnUiThread(new StbManagerListRefresher(this, stbList));
	}

	public void onStbListFailed(String message) {
		activity.runOnUiThread(new StbManagerMessageShower(this, message));
	}
}
