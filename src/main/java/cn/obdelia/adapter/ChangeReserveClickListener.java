/*
 * Click handler for the second button on a row whose broadcast time changed. It confirms the
 * reserve through the adapter with handle 1 and the reserve's new start time, passing the row
 * holder and position along so the response can update that row.
 */
package cn.obdelia.adapter;

import android.view.View;

import cn.obdelia.common.net.ReserveListResponse.Reserve;

class ChangeReserveClickListener implements View.OnClickListener {
    final ReserveListAdapter adapter;
    final long reserveId;
    final ReserveListAdapter.ReserveHolder holder;
    final int position;
    final Reserve reserve;

    ChangeReserveClickListener(ReserveListAdapter adapter, long reserveId,
                               ReserveListAdapter.ReserveHolder holder, int position, Reserve reserve) {
        this.adapter = adapter;
        this.reserveId = reserveId;
        this.holder = holder;
        this.position = position;
        this.reserve = reserve;
    }

    @Override
    public void onClick(View view) {
        adapter.confirmReserve(reserveId, 1, holder, position,
                reserve.getNewStartTime());
    }
}
