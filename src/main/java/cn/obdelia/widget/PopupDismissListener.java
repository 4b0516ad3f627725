/*
 * Closes AreaPickerDialog's popup window: it first drops the popup's focus, then dismisses it and
 * sets the owner's target to null.
 */
package cn.obdelia.widget;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final AreaPickerDialog owner;

    PopupDismissListener(AreaPickerDialog owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.owner.popupWindow.setFocusable(false);
        this.owner.popupWindow.dismiss();
        this.owner.target = null;
    }
}
