/*
 * Default cancel-button listener for DialPromptDialog; it only dismisses the dialog, until
 * setCancelButton replaces it.
 */
package cn.obdelia.widget;

import android.view.View;

class DialCancelDismissListener implements View.OnClickListener {
    final DialPromptDialog dialog;

    DialCancelDismissListener(DialPromptDialog owner) {
        this.dialog = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
