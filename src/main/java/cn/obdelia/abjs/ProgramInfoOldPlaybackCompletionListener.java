/*
 * On playback completion from the video player, posts the activity's showControlsTask to its
 * handler, so the UI work runs on the handler's thread rather than in the player callback.
 */
package cn.obdelia.abjs;

import com.baidu.cyberplayer.core.BVideoView;

    class ProgramInfoOldPlaybackCompletionListener implements BVideoView.OnCompletionListener {
        final ProgramInfoOldActivity activity;

        ProgramInfoOldPlaybackCompletionListener(ProgramInfoOldActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCompletion() {
            activity.handler.post(activity.showControlsTask);
        }

    }
