/*
 * Error callback for the video view. It saves the current playback position on the player fragment
 * and cancels that fragment's pending progress and hide-controls callbacks.
 */
package cn.obdelia.fragment;

import com.baidu.cyberplayer.core.BVideoView;

import totem.util.LogUtil;

class PlayErrorListener implements BVideoView.OnErrorListener {

    final ProgramInfoFragment player;

    PlayErrorListener(ProgramInfoFragment programInfoFragment) {
        player = programInfoFragment;
    }

    @Override
    public boolean onError(int what, int extra) {
        // Remember where playback stopped so it can resume after the retry
        player.playPosition = player.videoView.getCurrentPosition();
        LogUtil.e("onError", "savePosition:" + player.playPosition);
        player.handler.removeCallbacks(player.progressTask);
        player.handler.removeCallbacks(player.hideControlsTask);
        // Stop and fetch are posted in this order to the same handler, so the stop task runs
        // before the fetch task.
        player.handler.post(player.stopTask);
        player.handler.post(player.fetchTask);
        return true;
    }
}
