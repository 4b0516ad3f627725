/*
 * Click listener that closes the GoToBindStbDialog it was built with; it serves as the cancel
 * button's default until setCancelButton replaces it.
 */
package cn.obdelia.widget;

import android.view.View;

class BindDialogCancelListener implements View.OnClickListener {
    final GoToBindStbDialog dialog;

    BindDialogCancelListener(GoToBindStbDialog owner) {
        this.dialog = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
