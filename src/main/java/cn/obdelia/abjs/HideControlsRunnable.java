/*
 * Hides the playback controls. The bottom bar always hides and runs fadeOutAnim. Only in full
 * screen do the top bar and sound control also hide, with the top bar fading; the sound control
 * hides without animation.
 */
package cn.obdelia.abjs;

import android.view.View;

class HideControlsRunnable implements Runnable {

    HideControlsRunnable(VodDetailActivity activity) {
        this.activity = activity;
    }

    final VodDetailActivity activity;

    @Override
    public void run() {
        activity.bottomControls.setVisibility(View.INVISIBLE);
        activity.bottomControls.startAnimation(activity.fadeOutAnim);
        if (activity.fullScreen) {
            activity.topControls.setVisibility(View.INVISIBLE);
            activity.soundControl.setVisibility(View.INVISIBLE);
            activity.topControls.startAnimation(activity.fadeOutAnim);
        }
    }
}
