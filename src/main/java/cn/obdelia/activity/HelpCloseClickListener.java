/*
 * Click handler that closes the bind help screen with finish, without opening another screen or
 * setting a transition.
 */
package cn.obdelia.activity;

import android.view.View;

class HelpCloseClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    final STBBindHelpActivity activity;

    HelpCloseClickListener(STBBindHelpActivity stbBindHelpActivity) {
        activity = stbBindHelpActivity;
    }
}
