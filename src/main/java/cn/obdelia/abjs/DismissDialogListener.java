/*
 * Click listener that dismisses the ConfirmDialog2 passed at construction, used with dialogs from
 * VodDetailActivity; nothing else changes on click.
 */
package cn.obdelia.abjs;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class DismissDialogListener implements View.OnClickListener {
    final VodDetailActivity activity;
    final ConfirmDialog2 dialog;

    DismissDialogListener(VodDetailActivity activity, ConfirmDialog2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
