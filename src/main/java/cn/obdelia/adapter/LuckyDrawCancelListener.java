/*
 * Cancel button of the bind-phone dialog; it only dismisses the dialog and leaves the record and
 * navigation untouched.
 */
package cn.obdelia.adapter;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class LuckyDrawCancelListener implements View.OnClickListener{

    final LuckyDrawTouchListener parent;
    final ConfirmDialog2 dialog;

    LuckyDrawCancelListener(LuckyDrawTouchListener parent, ConfirmDialog2 dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
