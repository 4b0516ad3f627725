/*
 * Makes the dialog's blackCover visible and starts the given animation on it; visibility is set
 * first so the animation plays on a shown view.
 */
package cn.obdelia.activity;

import android.view.View;
import android.view.animation.Animation;

class RegisterCaptureIconShowRunnable implements Runnable {

    final RegisterCaptureIconDialog dialog;
    final Animation animation;

    RegisterCaptureIconShowRunnable(RegisterCaptureIconDialog dialog , Animation animation) {
        this.dialog = dialog;
        this.animation = animation;
    }

    @Override
    public void run() {
        dialog.blackCover.setVisibility(View.VISIBLE);
        dialog.blackCover.startAnimation(animation);
    }

}
