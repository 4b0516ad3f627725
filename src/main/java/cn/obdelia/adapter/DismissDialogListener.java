/*
 * Click handler that closes the adapter's popup window if one exists and is showing; otherwise the
 * click is ignored.
 */
package cn.obdelia.adapter;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final FriendsAdapter helper;

    DismissDialogListener(FriendsAdapter helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        if (helper.popupWindow != null && helper.popupWindow.isShowing()) {
            helper.popupWindow.dismiss();
        }
    }
}
