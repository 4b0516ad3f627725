/*
 * Click handler for one action cell: it reads the cell's current title from the adapter by
 * position and passes it to the registered callback, reduced to its bare label for the group-buy
 * and hotline entries.
 */
package cn.obdelia.adapter;

import android.view.View;


class ProgramInfoClickListener implements View.OnClickListener {

    final int position;
    final ProgramInfoAdapter adapter;

    ProgramInfoClickListener(ProgramInfoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            String title = adapter.functions.get(position).getTitle();
            if (title != null && title.contains("同款购")) {
                title = "同款购";
            } else if (title != null && title.contains("热线")) {
                title = "热线";
            }
            adapter.listener.onFunctionClick(title);
        }
    }

}
