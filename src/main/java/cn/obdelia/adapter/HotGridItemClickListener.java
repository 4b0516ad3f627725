/*
 * Sends a tap on a program cell inside one group's grid to HotRecommendAdapter.openProgramDetail.
 * It pairs the group row fixed at creation with the tapped cell's position in that grid.
 */
package cn.obdelia.adapter;

import android.view.View;
import android.widget.AdapterView;

class HotGridItemClickListener implements AdapterView.OnItemClickListener {
    final HotRecommendAdapter adapter;
    final int position;

    HotGridItemClickListener(HotRecommendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.openProgramDetail(this.position, position);
    }
}
