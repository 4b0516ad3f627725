/*
 * Returns the VOD screen to its stopped state. It hides the progress bar, time labels and caching
 * indicators, shows the play icon, the bottom bar and the poster background, and shows the top bar
 * too in full screen. It also cancels hideControlsTask, so the shown controls are not hidden again
 * by a pending timer.
 */
package cn.obdelia.abjs;

import android.view.View;

import cn.obdelia.R;

class ResetPlaybackUiRunnable implements Runnable {

    ResetPlaybackUiRunnable(VodDetailActivity activity) {
        this.activity = activity;
    }

    final VodDetailActivity activity;

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.currentTime.setVisibility(View.INVISIBLE);
        activity.totalTime.setVisibility(View.INVISIBLE);
        activity.startButton.setImageResource(R.drawable.icon_videoview_player_play);
        activity.uiHandler.removeCallbacks(activity.hideControlsTask);
        activity.bottomControls.setVisibility(View.VISIBLE);
        if (activity.fullScreen) {
            activity.topControls.setVisibility(View.VISIBLE);
        }
        activity.cacheProgressLayout.setVisibility(View.INVISIBLE);
        activity.cachePercentText.setVisibility(View.INVISIBLE);
        activity.topBackground.setVisibility(View.VISIBLE);
    }
}
