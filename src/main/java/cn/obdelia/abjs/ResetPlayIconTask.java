/*
 * Used by ProgramInfoOldActivity's PlayerStateListener: restores the play icon and cancels any
 * pending hideControlsTask, so the controls stay visible.
 */
package cn.obdelia.abjs;

import cn.obdelia.R;

class ResetPlayIconTask implements Runnable {

    ResetPlayIconTask(ProgramInfoOldActivity.PlayerStateListener playerStateListener) {
        this.owner = playerStateListener;
    }

    final ProgramInfoOldActivity.PlayerStateListener owner;

    @Override
    public void run() {
        owner.activity.playButton.setImageResource(R.drawable.icon_videoview_player_play);
        owner.activity.handler.removeCallbacks(owner.activity.hideControlsTask);
    }
}
