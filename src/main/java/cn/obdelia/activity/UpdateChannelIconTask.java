package cn.obdelia.activity;

import cn.obdelia.base.BaseActivity;

/**
 * Loads the logo of the friend's channel ("Url" extra) once the icon view has its new size.
 */
class UpdateChannelIconTask implements Runnable {

	final FriendDetailActivity activity;

	UpdateChannelIconTask(FriendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BaseActivity.imageLoader.displayImage(activity.url, activity.channelIcon);
	}
}
