/*
 * On playback completion, posts the activity's completionTask to controlHandler, so the reset runs
 * on that handler's thread.
 */
package cn.obdelia.abjs;

import com.baidu.cyberplayer.core.BVideoView;

class PlaybackCompletionListener implements BVideoView.OnCompletionListener {

    PlaybackCompletionListener(VodDetailActivity activity) {
        this.activity = activity;
    }

    final VodDetailActivity activity;

    @Override
    public void onCompletion() {
        activity.controlHandler.post(activity.completionTask);
    }
}
