/*
 * Turns a long press on a channel cell into a call to showChannelOptions. It passes the tapped
 * cell, row and id along with the position, grid and adapter fixed at construction.
 */
package cn.obdelia.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.obdelia.adapter.SwitchChannelAdapter;
import cn.obdelia.widget.TagsGridView;

import totem.util.LogUtil;

class ChannelLongClickListener implements AdapterView.OnItemLongClickListener {
	final SwitchChannelFragment			fragment;
	/**
	 * The constructor sets this value. The onItemLongClick parameter with the same name shadows
	 * it, which is why this.position is needed there.
	 */
	final int							position;
	final TagsGridView					gridView;
	final SwitchChannelAdapter			adapter;

	ChannelLongClickListener(SwitchChannelFragment fragment, int position,
			TagsGridView gridView, SwitchChannelAdapter adapter) {
		this.fragment = fragment;
		this.position = position;
		this.gridView = gridView;
		this.adapter = adapter;

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		LogUtil.d("SwitchChannelFragment", "position:" + position
				+ "onItemLongClick------------");
		fragment.showChannelOptions(view, position, id, this.position, gridView,
				adapter);
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
