/*
 * Dismisses the adapter's shared popup if it is showing, then asks ChannelManager to switch to the
 * friend's channel. It passes the channel id, the channel name and getChannel_image_url_m.
 */
package cn.obdelia.adapter;

import android.view.View;

import cn.obdelia.datamodel.Friend;

class ChannelPlayClickListener implements View.OnClickListener {

	final FriendsAdapter adapter;

	final Friend friend;

	ChannelPlayClickListener(FriendsAdapter adapter, Friend friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		if (adapter.popupWindow != null && adapter.popupWindow.isShowing()) {
			adapter.popupWindow.dismiss();
		}
		adapter.channelManager.switchChannel(adapter.context,
				friend.getChannel_id(), friend.getChannel_name(),
				friend.getChannel_image_url_m());
	}

}
