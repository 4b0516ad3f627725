/*
 * Click handler that asks the activity for the box info again by calling requestStbInfo.
 */
package cn.obdelia.activity;

import android.view.View;

class StbRefreshClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        activity.requestStbInfo();
    }

    final STBInfoActivity activity;

    StbRefreshClickListener(STBInfoActivity stbInfoActivity) {
        activity = stbInfoActivity;
    }
}
