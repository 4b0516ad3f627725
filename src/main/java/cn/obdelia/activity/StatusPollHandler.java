package cn.obdelia.activity;

import android.os.Handler;
import android.os.Message;

import cn.obdelia.AppPreferences;
import cn.obdelia.remote.RemoteController;

/**
 * Polling the STB status
 */
class StatusPollHandler extends Handler {
	final HomePageActivity activity;

	StatusPollHandler(HomePageActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * Queries the STB state and schedules the next query in 30 seconds.
	 */
	public void handleMessage(Message msg) {
		if(activity.appSettings.hasStbUserId()) {
			RemoteController.selectController().queryStatus(AppPreferences.getInstance(activity).getConnectInfoStbAccount());
			activity.pollHandler.sendEmptyMessageDelayed(0, 30000);
		}
	}
}
