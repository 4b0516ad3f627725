/*
 * When the popup closes, the STB info screen's cover view fades from fully opaque to transparent
 * over 800 ms. FadeOutAnimationListener then hides the cover once the fade ends.
 */
package cn.obdelia.activity;

import android.view.animation.AlphaAnimation;

class PopupDismissListener implements android.widget.PopupWindow.OnDismissListener {

    @Override
    public void onDismiss() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setDuration(800L);
        alphaAnimation.setAnimationListener(new FadeOutAnimationListener(this));
        activity.coverView.startAnimation(alphaAnimation);
    }

    final STBInfoActivity activity;

    PopupDismissListener(STBInfoActivity stbInfoActivity) {
        activity = stbInfoActivity;
    }
}
