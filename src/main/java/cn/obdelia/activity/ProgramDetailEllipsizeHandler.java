/*
 * On message 101, shows the "more" view and cuts the introduction text to two lines ending in an
 * ellipsis; other messages are ignored.
 */
package cn.obdelia.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

class ProgramDetailEllipsizeHandler extends Handler {
    final ProgramDetailActivity activity;

    ProgramDetailEllipsizeHandler(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        if (message.what == 101) {
            this.activity.introduceMoreView.setVisibility(View.VISIBLE);
            this.activity.introduceContentView.setLines(2);
            this.activity.introduceContentView.setEllipsize(TextUtils.TruncateAt.END);
        }

    }
}
