/*
 * On click, hides the remote button while keeping its space, collapses the face panel and unchecks
 * the face button of ProgramInfoActivity.
 */
package cn.obdelia.activity;

import android.view.View;

class FacePanelHideClickListener implements View.OnClickListener {
    final ProgramInfoActivity activity;

    FacePanelHideClickListener(ProgramInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.remoteButton.setVisibility(View.INVISIBLE);
        this.activity.faceChooseLayout.setVisibility(View.GONE);
        this.activity.faceButton.setChecked(false);
    }
}
