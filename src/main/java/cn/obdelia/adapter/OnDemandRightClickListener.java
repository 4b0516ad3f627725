/*
 * Opens the right program of a two-per-row list. Its flat index is the row times two plus one, so
 * row 3 gives index 7.
 */
package cn.obdelia.adapter;

import android.view.View;

class OnDemandRightClickListener implements View.OnClickListener {
    final OnDemandVodAdapter adapter;
    final int position;

    OnDemandRightClickListener(OnDemandVodAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.openVodDetail(position * 2 + 1);
    }
}
