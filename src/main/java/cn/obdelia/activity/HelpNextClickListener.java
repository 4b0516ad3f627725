/*
 * Next button of the bind help screen; it does not call finish itself, so whether the help screen
 * stays open is left to the activity.
 */
package cn.obdelia.activity;

import android.view.View;

class HelpNextClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Moves on by calling the activity's openQRCodeScan.
        activity.openQRCodeScan();
    }

    final STBBindHelpActivity activity;

    HelpNextClickListener(STBBindHelpActivity stbBindHelpActivity) {
        activity = stbBindHelpActivity;
    }
}
