package cn.obdelia.activity;

import android.view.animation.Animation;

class FadeOutAnimationListener implements android.view.animation.Animation.AnimationListener {

    @Override
    public void onAnimationEnd(Animation animation) {
        // 4 is View.INVISIBLE, so the cover is hidden after the fade but still keeps its layout
        // space.
        parent.activity.coverView.setVisibility(4);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    final PopupDismissListener parent;

    FadeOutAnimationListener(PopupDismissListener popupDismissListener) {
        parent = popupDismissListener;
    }
}
