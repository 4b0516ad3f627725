package cn.obdelia.widget;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final DatePickerDialog2 owner;

    PopupDismissListener(DatePickerDialog2 $owner) {
        this.owner = $owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Focus is dropped before dismissing, and target is cleared, so no stale target remains.
        this.owner.popupWindow.setFocusable(false);
        this.owner.popupWindow.dismiss();
        this.owner.target = null;
    }
}
