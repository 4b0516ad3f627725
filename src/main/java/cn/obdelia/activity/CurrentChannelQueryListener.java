package cn.obdelia.activity;

import cn.obdelia.AppPreferences;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.ChannelManager;

import totem.util.StringUtil;

/**
 * Takes the answer to the status query of FriendInviteViewTVActivity: the channel the user's own
 * box plays becomes the screen's current channel. The remote keeps a single query listener, so the
 * one this replaced (the home page's) is put back with the first answer and gets that answer too.
 */
class CurrentChannelQueryListener implements RemoteController.QueryListener {

	final FriendInviteViewTVActivity activity;
	/** The query listener that was set before this one. */
	final RemoteController.QueryListener previous;

	CurrentChannelQueryListener(FriendInviteViewTVActivity activity) {
		this.activity = activity;
		this.previous = RemoteController.queryListener;
	}

	/**
	 * Puts the previous query listener back, unless another one was set meanwhile.
	 */
	void restore() {
		if (RemoteController.queryListener == this) {
			RemoteController.selectController().setQueryListener(previous);
		}
	}

	/**
	 * serviceId is the service id the box plays (a channel number for a Shanghai box, a JSON text
	 * for VOD); null or "" when it plays nothing or did not answer.
	 */
	@Override
	public void onQueryResult(boolean isConnected, String serviceId) {
		restore();
		if (previous != null) {
			previous.onQueryResult(isConnected, serviceId);
		}
		ChannelInfo channel = null;
		if (isConnected && !StringUtil.isNullOrEmpty(serviceId)) {
			if ("shanghai".equals(AppPreferences.getInstance(activity).getAreaType())) {
				channel = ChannelManager.getInstance().getChannelByNum(Integer.parseInt(serviceId));
			} else {
				// An HD service id counts as its channel's.
				channel = ChannelManager.getInstance().getChannelByServiceId(
						ChannelManager.getInstance().getServiceIdFromHd(serviceId));
			}
		}
		final String channelId = channel == null ? null : channel.getChannelId();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.showCurrentChannel(channelId);
			}
		});
	}
}
