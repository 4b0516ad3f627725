package cn.obdelia.activity;

import android.view.View;

class HelpReloadClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Retry action that runs the screen's initial loading again.
        activity.openNextAndFinish();
    }

    final STBBindHelpActivity activity;

    HelpReloadClickListener(STBBindHelpActivity stbBindHelpActivity) {
        activity = stbBindHelpActivity;
    }
}
