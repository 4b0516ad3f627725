/*
 * Click handler for the 我知道了 button on a row the channel cancelled. It deletes that reserve
 * through the adapter with deleteAll 0.
 */
package cn.obdelia.adapter;

import android.view.View;

class DeleteReserveClickListener implements View.OnClickListener {
    final ReserveListAdapter adapter;
    final long reserveId;
    final int position;

    DeleteReserveClickListener(ReserveListAdapter adapter, long reserveId, int position) {
        this.adapter = adapter;
        this.reserveId = reserveId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.deleteReserve(reserveId, 0, position);
    }
}
