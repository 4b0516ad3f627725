package cn.obdelia.widget;

import cn.obdelia.datamodel.PlayChannel;

/**
 * A channel picked in the channel panel: the player switches to it, with its name and cover, and
 * plays its first address.
 */
class ChannelSelectedListener implements ChannelListAdapter.OnChannelSelectListener {
	final BReadTVPlayer player;

	ChannelSelectedListener(BReadTVPlayer player) {
		this.player = player;
	}

	@Override
	public void onChannelSelected(int position) {
		PlayChannel channel = player.channels.get(position);
		player.stopPlayback();
		player.channelIndex = position;
		// -1 so that playNext starts with the channel's first address.
		player.urlIndex = -1;
		player.setChannelId(channel.getChannelId());
		player.setChannelName(channel.getChannelName());
		player.setCover(channel.getBanner());
		player.playNext();
	}
}
