/*
 * Closes CommonVodDetailActivity by calling its finish(), whichever view was clicked.
 */
package cn.obdelia.activity;

import android.view.View;

// 关闭点击监听器
class CloseClickListener implements View.OnClickListener {

    final CommonVodDetailActivity activity;

    CloseClickListener(CommonVodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
