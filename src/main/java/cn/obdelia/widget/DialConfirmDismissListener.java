/*
 * Default confirm-button listener for DialPromptDialog; it only dismisses the dialog, until
 * setConfirmButton replaces it.
 */
package cn.obdelia.widget;

import android.view.View;

class DialConfirmDismissListener implements View.OnClickListener {
    final DialPromptDialog dialog;

    DialConfirmDismissListener(DialPromptDialog owner) {
        this.dialog = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
