/*
 * On click, posts a ClickTimeCheckRunnable 150 ms later on a new Handler; that runnable decides
 * whether the tap opens anything.
 */
package cn.obdelia.abjs;

import android.os.Handler;
import android.view.View;

class DelayedClickListener implements View.OnClickListener {

    DelayedClickListener(VodDetailActivity activity) {
        this.activity = activity;
    }

    final VodDetailActivity activity;

    @Override
    public void onClick(View view) {
        new Handler().postDelayed(new ClickTimeCheckRunnable(this), 150);
    }
}
