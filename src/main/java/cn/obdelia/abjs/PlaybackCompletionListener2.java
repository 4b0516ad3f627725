package cn.obdelia.abjs;

import com.baidu.cyberplayer.core.BVideoView;

    class PlaybackCompletionListener2 implements BVideoView.OnCompletionListener {
        final ProgramInfoOldActivity activity;

        PlaybackCompletionListener2(ProgramInfoOldActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCompletion() {
            // Posted through the handler, so the controls are shown on the handler's thread and
            // not on the player's callback thread.
            activity.handler.post(activity.showControlsTask);
        }

    }
