/*
 * Prepared callback for the video view; it does no work itself and only posts the player
 * fragment's refresh task to its handler.
 */
package cn.obdelia.fragment;

import com.baidu.cyberplayer.core.BVideoView;

class PlayPreparedListener implements BVideoView.OnPreparedListener {

    final ProgramInfoFragment player;

    PlayPreparedListener(ProgramInfoFragment programInfoFragment) {
        player = programInfoFragment;
    }

    @Override
    public void onPrepared() {
        player.handler.post(player.refreshTask);
    }
}
