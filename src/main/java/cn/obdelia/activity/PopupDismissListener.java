package cn.obdelia.activity;

import android.view.animation.AlphaAnimation;

class PopupDismissListener implements android.widget.PopupWindow.OnDismissListener {

    @Override
    public void onDismiss() {
        // Fades the cover view from opaque to transparent over 800 ms after the popup closes.
        AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 0.0F);
        alphaanimation.setDuration(800L);
        alphaanimation.setAnimationListener(new FadeOutAnimationListener(this));
        activity.coverView.startAnimation(alphaanimation);
    }

    final STBInfoActivity activity;

    PopupDismissListener(STBInfoActivity stbinfoactivity) {
        activity = stbinfoactivity;
    }
}
