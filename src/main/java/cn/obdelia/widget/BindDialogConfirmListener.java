/*
 * Default confirm-button listener for GoToBindStbDialog: each click only dismisses the owning
 * dialog, until setConfirmButton installs another listener.
 */
package cn.obdelia.widget;

import android.view.View;

class BindDialogConfirmListener implements View.OnClickListener {
    final GoToBindStbDialog dialog;

    BindDialogConfirmListener(GoToBindStbDialog owner) {
        this.dialog = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
