/*
 * Rewinds the beep player to the start each time it finishes, so the next start call plays the
 * whole sound again.
 */
package cn.obdelia.fragment;

import android.media.MediaPlayer;

class ReplayCompletionListener implements MediaPlayer.OnCompletionListener {

    final TvCheckFragment fragment;

    ReplayCompletionListener(TvCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
