/*
 * Runs when the delete popup is confirmed and deletes the long-pressed reserve with deleteAll 0.
 */
package cn.obdelia.adapter;

import cn.obdelia.widget.ReserveDeletePopup;

class DeleteConfirmCallback implements ReserveDeletePopup.OnDeleteListener {
    final ReserveItemLongClickListener parent;

    DeleteConfirmCallback(ReserveItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDelete() {
        parent.adapter.deleteReserve(parent.reserveId, 0, parent.position);
    }
}
