/*
 * Hides the player's control bar with the activity's fade-out animation. In fullscreen it also
 * hides the top bar and the sound-control layout.
 */
package cn.obdelia.abjs;

import android.view.View;

    class ProgramInfoOldHideControlsRunnable implements Runnable {
        final ProgramInfoOldActivity activity;

        ProgramInfoOldHideControlsRunnable(ProgramInfoOldActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.controlLayout.setVisibility(View.INVISIBLE);
            activity.controlLayout.startAnimation(activity.fadeOutAnim);
            if (activity.fullscreen) {
                activity.playerTopLayout.setVisibility(View.INVISIBLE);
                // 声音调节布局
                activity.soundControlLayout.setVisibility(View.INVISIBLE);
                // Only the top bar gets the fade-out here; the sound-control layout disappears at
                // once.
                activity.playerTopLayout.startAnimation(activity.fadeOutAnim);
            }
        }
    }
