/*
 * Shows the zoom seek bar layout whenever a message arrives by fading it in over 300 ms. The
 * message content is ignored.
 */
package cn.obdelia.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

class FadeInHandler extends Handler {

    final TvCheckFragment fragment;

    FadeInHandler(TvCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.seekBarLayout.setVisibility(View.VISIBLE);
        AlphaAnimation fadeinAnimation = new AlphaAnimation(0f, 1f);
        fadeinAnimation.setDuration(300);
        // Keeps the layout at full opacity after the animation ends instead of letting it snap
        // back to its pre-animation state.
        fadeinAnimation.setFillAfter(true);
        fragment.seekBarLayout.startAnimation(fadeinAnimation);
    }
}
