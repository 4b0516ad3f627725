/*
 * Opens the right program of a three-per-row list. Its flat index is the row times three plus two,
 * so row 2 gives index 8.
 */
package cn.obdelia.adapter;

import android.view.View;

class VerticalRightClickListener implements View.OnClickListener {
    final VerticalVodAdapter adapter;
    final int position;

    VerticalRightClickListener(VerticalVodAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.openVodDetail(position * 3 + 2);
    }
}
