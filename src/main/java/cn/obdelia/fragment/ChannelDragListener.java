/*
 * Moves the dragged item in the first channel list from its start slot to its end slot, then tells
 * the first grid adapter to redraw.
 */
package cn.obdelia.fragment;

import cn.obdelia.common.ChannelInfo;
import cn.obdelia.widget.DragGridView;

import java.util.Collections;

class ChannelDragListener implements DragGridView.OnChangeListener {
	final SwitchChannelFragment	fragment;

	ChannelDragListener(SwitchChannelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPositionChanged(int startPosition, int endPosition) {
		ChannelInfo item = fragment.getChannels(0).get(startPosition);

		// Adjacent swaps shift every item between the two slots by one place. For example, start 1
		// and end 3 swaps (1,2) and then (2,3), so the dragged item ends up at slot 3.
		if (startPosition < endPosition) {
			for (int i = startPosition; i < endPosition; i++) {
				Collections.swap(
						fragment.getChannels(0), i,
						i + 1);
			}
		} else if (startPosition > endPosition) {
			for (int i = startPosition; i > endPosition; i--) {
				Collections.swap(
						fragment.getChannels(0), i,
						i - 1);

			}
		}

		// The swaps already leave the item at the end slot. This write also covers the case where
		// start equals end and no swap runs.
		fragment.getChannels(0).set(endPosition, item);

		fragment.gridAdapters.get(0)
				.notifyDataSetChanged();
	}

}
