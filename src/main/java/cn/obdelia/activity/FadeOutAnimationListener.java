/*
 * Completes the cover fade started by PopupDismissListener. When the alpha animation ends, the
 * cover is hidden, so it does not snap back to full opacity once the animation stops applying.
 */
package cn.obdelia.activity;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimationListener implements android.view.animation.Animation.AnimationListener {

    @Override
    public void onAnimationEnd(Animation animation) {
        // The cover is hidden after the fade but still keeps its layout space.
        parent.activity.coverView.setVisibility(View.INVISIBLE);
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
