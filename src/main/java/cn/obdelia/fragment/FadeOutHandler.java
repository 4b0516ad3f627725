/*
 * Fades the zoom seek bar layout out over 300 ms on any message. HideAnimationListener then sets
 * it INVISIBLE, because without setFillAfter the view returns to full opacity when the animation
 * ends.
 */
package cn.obdelia.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;

class FadeOutHandler extends Handler {

    final TvCheckFragment fragment;

    FadeOutHandler(TvCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        AlphaAnimation fadeoutAnimation = new AlphaAnimation(1f, 0f);
        fadeoutAnimation.setDuration(300);
        fadeoutAnimation.setAnimationListener(new HideAnimationListener(this));
        fragment.seekBarLayout.startAnimation(fadeoutAnimation);
    }
}
