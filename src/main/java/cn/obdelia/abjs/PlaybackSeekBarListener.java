/*
 * Seeks the player from a per-mille seek bar. Dragging pauses playback. Each progress change maps
 * to a millisecond position shown in both time labels. Release seeks there and resumes.
 */
package cn.obdelia.abjs;

import android.widget.SeekBar;

class PlaybackSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    PlaybackSeekBarListener(VodDetailActivity activity) {
        this.activity = activity;
    }

    final VodDetailActivity activity;
    /**
     * The last computed target, kept between callbacks until onStopTrackingTouch uses it.
     */
    int pendingSeek;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Widening to long avoids int overflow; e.g. duration 7,200,000 ms at progress 500 gives
        // 3,600,000 ms.
        pendingSeek = (int) ((long) activity.videoView.getDuration() * progress / 1000L);
        activity.currentTime.setText(activity.formatTime(pendingSeek));
        activity.currentTimeBig.setText(activity.formatTime(pendingSeek));

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (activity.videoView != null && activity.videoView.isPlaying()) {
            activity.videoView.pause();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.videoView != null) {
            activity.videoView.seekTo(pendingSeek);
            activity.videoView.resume();
        }
    }
}
