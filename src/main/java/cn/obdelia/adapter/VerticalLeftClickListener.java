/*
 * Opens the left program of a three-per-row list. Its flat index is the row times three, so row 2
 * gives index 6.
 */
package cn.obdelia.adapter;

import android.view.View;

class VerticalLeftClickListener implements View.OnClickListener {
    final VerticalVodAdapter adapter;
    final int position;

    VerticalLeftClickListener(VerticalVodAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.openVodDetail(position * 3 + 0);
    }
}
