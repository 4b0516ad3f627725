/*
 * Attached to the 45° rotation of the add icon in enterEditMode. When the rotation ends it redraws
 * every grid except the first; start and repeat do nothing.
 */
package cn.obdelia.fragment;

import android.view.animation.Animation;

class RefreshOnAnimEndListener implements Animation.AnimationListener {
    RefreshOnAnimEndListener(SwitchChannelFragment fragment) {
        this.fragment = fragment;
    }

    final SwitchChannelFragment fragment;

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.refreshGrids(false);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
