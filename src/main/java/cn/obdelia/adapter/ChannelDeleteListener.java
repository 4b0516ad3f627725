/*
 * Removes one common-use channel when its delete badge is tapped. It clears that channel's
 * common-use flag through the fragment's lookup, drops the entry from the common-use list, lowers
 * the first grid's valid count by one and refreshes the grids.
 */
package cn.obdelia.adapter;

import android.view.View;

class ChannelDeleteListener implements View.OnClickListener {
	final SwitchChannelAdapter owner;
	/**
	 * Index into the common-use list, captured when the row was bound.
	 */
	final int position;
	
	ChannelDeleteListener(SwitchChannelAdapter owner, int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
        owner.channelManager.findChannelById(owner.channelManager.getCommonUseChannels()
                .get(position).getChannelId())
                .setCommonUse(false);
        owner.channelManager.getCommonUseChannels().remove(position);
        owner.channelManager.getGridView(0)
                .setValidCount(
                        owner.channelManager.getGridView(0)
                                .getValidCount() - 1);
        owner.channelManager.refreshGrids(true);
	}
}
