/*
 * Opens the middle program of a three-per-row list. Its flat index is the row times three plus
 * one, so row 2 gives index 7.
 */
package cn.obdelia.adapter;

import android.view.View;

class VerticalMiddleClickListener implements View.OnClickListener {
    final VerticalVodAdapter adapter;
    final int position;

    VerticalMiddleClickListener(VerticalVodAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.openVodDetail(position * 3 + 1);
    }
}
