/*
 * Click listener that dismisses the StyledDialog passed at construction, used with dialogs raised
 * from ProgramInfoOldActivity; no other state changes.
 */
package cn.obdelia.abjs;

import android.view.View;

import cn.obdelia.widget.StyledDialog;

class DismissClickListener implements View.OnClickListener {

    DismissClickListener(ProgramInfoOldActivity activity, StyledDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final ProgramInfoOldActivity activity;
    final StyledDialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
