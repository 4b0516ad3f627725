package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.util.PlaybackUtil;

import totem.util.LogUtil;

class ProgramInfoLayoutChangeListener implements View.OnLayoutChangeListener {
    final ProgramInfoActivity activity;

    ProgramInfoLayoutChangeListener(ProgramInfoActivity activity) {
        this.activity = activity;
    }

    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        LogUtil.d(this.activity.logTag, (new StringBuilder("oldBottom=")).append(oldBottom).append("  top=").append(top).toString());
        // Acts only after a first layout (oldBottom non-zero) and when the new top lies below the
        // old bottom. Then the remote button returns (only with a bound box) and the input reverts
        // to a plain comment.
        if (oldBottom != 0 && oldBottom < top) {
            if (PlaybackUtil.isStbBound(this.activity)) {
                this.activity.remoteButton.setVisibility(View.VISIBLE);
            }
            this.activity.replyTargetId = null;
            this.activity.inputEditText.setHint("说一说这个节目...");
        }

    }
}
