/*
 * Confirm action of the channel popup. It closes the popup if it is showing, then passes the
 * stored cell view, category, position, grid, adapter and row id to handleChannelClick.
 */
package cn.obdelia.fragment;

import android.view.View;

import cn.obdelia.adapter.SwitchChannelAdapter;
import cn.obdelia.widget.TagsGridView;

class PopupConfirmClickListener implements View.OnClickListener {
	final SwitchChannelFragment	fragment;
	final View					view;
	final int					category;
	final int					position;
	/**
	 * Filled from the constructor argument named gridAdapter, which is a TagsGridView rather than
	 * an adapter.
	 */
	final TagsGridView			gridView;
	final SwitchChannelAdapter	adapter;
	final long					id;

	PopupConfirmClickListener(SwitchChannelFragment fragment, View view,
			int category, int position, TagsGridView gridAdapter,
			SwitchChannelAdapter adapter, long id) {
		this.fragment = fragment;
		this.view = view;
		this.category = category;
		this.position = position;
		this.gridView = gridAdapter;
		this.adapter = adapter;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
			fragment.popupWindow.dismiss();
		}
		fragment.handleChannelClick(view, category, position, gridView,
				adapter, id);
	}

}
