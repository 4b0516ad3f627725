/*
 * Brings the player controls back. It shows the top background and control bar, resets the play
 * button to its play icon, and in fullscreen shows the top bar too.
 */
package cn.obdelia.abjs;

import android.view.View;

import cn.obdelia.R;

    class ShowControlsRunnable implements Runnable {
        final ProgramInfoOldActivity activity;

        ShowControlsRunnable(ProgramInfoOldActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.topBgView.setVisibility(View.VISIBLE);
            activity.playButton.setImageResource(R.drawable.icon_videoview_player_play);
            // Cancels any pending hideControlsTask, so the controls just shown are not hidden by
            // an earlier scheduled run.
            activity.handler.removeCallbacks(activity.hideControlsTask);
            activity.controlLayout.setVisibility(View.VISIBLE);
            if (activity.fullscreen) {
                activity.playerTopLayout.setVisibility(View.VISIBLE);
            }
        }
    }
