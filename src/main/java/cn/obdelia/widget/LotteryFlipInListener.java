/*
 * Second half of the flip to the info side. When the first rotation (0 to 90) ends with the card
 * edge-on, it shows infoLayout. It then starts a 300 ms decelerating rotation from 270 to 360 on
 * dialogLayout, using the dialog's pivot and flipDepth.
 */
package cn.obdelia.widget;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;

class LotteryFlipInListener implements Animation.AnimationListener {
    final LotteryResultDialog dialog;

    LotteryFlipInListener(LotteryResultDialog owner) {
        this.dialog = owner;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        this.dialog.showInfoLayout();
        // centerX and centerY come from the preceding flipToInfo call, so both halves turn about
        // the same pivot.
        Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(270.0f, 360.0f, this.dialog.centerX, this.dialog.centerY, this.dialog.flipDepth, false);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(rotateAnimation);
        set.setDuration(300L);
        set.setFillAfter(true);
        // Decelerates out of the edge-on point, matching the accelerating first half, so the two
        // halves join smoothly.
        set.setInterpolator(new DecelerateInterpolator(1.0f));
        this.dialog.dialogLayout.startAnimation(set);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }
}
