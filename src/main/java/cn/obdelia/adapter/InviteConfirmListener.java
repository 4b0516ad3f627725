/*
 * Confirm button of the invite dialog: it sets the friend's invite time to 60, asks the adapter to
 * send the invite for the friend id and row holder, then closes the dialog.
 */
package cn.obdelia.adapter;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class InviteConfirmListener implements View.OnClickListener {

    final InviteClickListener parent;
    final ConfirmDialog2 dialog;

    InviteConfirmListener(InviteClickListener parent, ConfirmDialog2 dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        parent.friend.setInviteTime(60);
        parent.helper.inviteFriend(parent.friend.getFriend_id(), parent.holder);
        dialog.dismiss();
    }
}
