/*
 * Click handler for the 取消预约 button on a row whose time changed. It deletes that reserve through
 * the adapter with deleteAll 0.
 */
package cn.obdelia.adapter;

import android.view.View;

class KnowReserveClickListener implements View.OnClickListener {
    final ReserveListAdapter adapter;
    final long reserveId;
    final int position;

    KnowReserveClickListener(ReserveListAdapter adapter, long reserveId, int position) {
        this.adapter = adapter;
        this.reserveId = reserveId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.deleteReserve(reserveId, 0, position);
    }
}
