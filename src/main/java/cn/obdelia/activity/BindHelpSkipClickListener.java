package cn.obdelia.activity;

import android.view.View;

class BindHelpSkipClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Skip: leaves the help screen for the next page.
        activity.openNextAndFinish();
    }

    final STBBindHelpActivity activity;

    BindHelpSkipClickListener(STBBindHelpActivity stbBindHelpActivity) {
        activity = stbBindHelpActivity;
    }
}
