/*
 * Hides the remote-client button while keeping its space, and removes the face chooser layout from
 * the layout. It also unchecks the face button so its state matches the hidden panel.
 */
package cn.obdelia.activity;

import android.view.View;

// 隐藏面板监听器
class HidePanelClickListener implements View.OnClickListener {

    final CommonVodDetailActivity activity;

    HidePanelClickListener(CommonVodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.remoteClientButton.setVisibility(View.INVISIBLE);
        activity.faceChooseLayout.setVisibility(View.GONE);
        activity.faceButton.setChecked(false);
    }
}
