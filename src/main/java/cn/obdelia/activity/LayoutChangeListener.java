/*
 * Restores the default comment state when a layout change moves the view's top below its previous
 * bottom. It then shows the remote-client button, clears the reply target and resets the input
 * hint.
 */
package cn.obdelia.activity;

import android.view.View;

import totem.util.LogUtil;

// 布局修改监听器
class LayoutChangeListener implements View.OnLayoutChangeListener {

    final CommonVodDetailActivity activity;

    LayoutChangeListener(CommonVodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        LogUtil.d(activity.logTag, "oldBottom=" + oldBottom + "  top=" + top);
        // oldBottom of 0 means there was no earlier layout and is ignored. Example: oldBottom 800
        // and top 900 trigger the reset; top 700 does not.
        if (oldBottom != 0 && oldBottom < top) {
            activity.remoteClientButton.setVisibility(View.VISIBLE);
            activity.replyTargetId = null;
            activity.inputEditText.setHint("说一说这个节目...");
        }
    }
}
