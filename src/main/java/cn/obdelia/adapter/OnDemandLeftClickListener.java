/*
 * Opens the left program of a two-per-row list. Its flat index is the row times two, so row 3
 * gives index 6.
 */
package cn.obdelia.adapter;

import android.view.View;

class OnDemandLeftClickListener implements View.OnClickListener {
    final OnDemandVodAdapter adapter;
    final int position;

    OnDemandLeftClickListener(OnDemandVodAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.openVodDetail(position * 2 + 0);
    }
}
