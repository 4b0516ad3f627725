/*
 * Completes the seek bar fade-out by setting the layout INVISIBLE when the animation ends. Start
 * and repeat events need no action.
 */
package cn.obdelia.fragment;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final FadeOutHandler handler;

    HideAnimationListener(FadeOutHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Without this the layout would reappear at full opacity, as the fade-out animation does
        // not fill after.
        handler.fragment.seekBarLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
