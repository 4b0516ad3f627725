/*
 * Animation listener for a channel being flown into the common-use list: it marks the fragment
 * busy while the copy moves, then on the animation's end removes the floating copy and commits the
 * addition. The commit inserts the channel into category 0, bumps grid 0's valid count to match,
 * redraws grid 0 and pushes the new list to the server.
 */
package cn.obdelia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class CommonUseAddListener implements Animation.AnimationListener {
    final SwitchChannelFragment fragment;
    CommonUseAddListener(SwitchChannelFragment fragment, ViewGroup overlayContainer, View mirror, int groupIndex, int channelIndex) {
        this.fragment = fragment;
        this.container = overlayContainer;
        this.mirror = mirror;
        this.groupIndex = groupIndex;
        this.channelIndex = channelIndex;
    }

    final ViewGroup container;
    final View mirror;
    final int groupIndex;
    final int channelIndex;

    @Override
    public void onAnimationStart(Animation animation) {
        // The flag stays true for the whole flight and is cleared in onAnimationEnd.
        fragment.animatingAdd = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        container.removeView(mirror);
        fragment.animatingAdd = false;
        // The insert position is the number of entries that have a channel id: with three such
        // entries followed by one without, the channel goes to index 3, ahead of that last entry.
        fragment.getCommonUseChannels().add(fragment.countValidChannels(0), fragment.getChannels(groupIndex).get(channelIndex));
        // The grid's valid count is raised by one to match the insert above.
        fragment.getGridView(0).setValidCount(fragment.getGridView(0).getValidCount() + 1);
        fragment.gridAdapters.get(0).notifyDataSetChanged();
        fragment.syncCommonUseChannels();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
