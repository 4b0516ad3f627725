/*
 * Closes the delete confirmation dialog from its cancel button without sending any request, so the
 * comment stays as it is.
 */
package cn.obdelia.adapter;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class DeleteCancelListener implements View.OnClickListener {
    final DeleteClickListener owner;
    final ConfirmDialog2 dialog;

    DeleteCancelListener(DeleteClickListener deleteClickListener, ConfirmDialog2 confirmDialog2) {
        owner = deleteClickListener;
        dialog = confirmDialog2;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
