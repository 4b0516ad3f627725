/*
 * Long-press handler for a reserve row. It shows a ReserveDeletePopup whose confirm callback
 * deletes this reserve. It then fades the adapter's emptyView in from fully transparent to opaque
 * over 500 ms.
 */
package cn.obdelia.adapter;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import cn.obdelia.widget.ReserveDeletePopup;

class ReserveItemLongClickListener implements View.OnLongClickListener {
    final ReserveListAdapter adapter;
    final long reserveId;
    final int position;

    ReserveItemLongClickListener(ReserveListAdapter adapter, long reserveId, int position) {
        this.adapter = adapter;
        this.reserveId = reserveId;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View arg0) {
        ReserveDeletePopup deletePopup = new ReserveDeletePopup(
                adapter.context, adapter.emptyView);
        // DeleteConfirmCallback reads adapter, reserveId and position from this listener, which is
        // why they are package-visible.
        deletePopup
                .setOnDeleteListener(new DeleteConfirmCallback(this));
        deletePopup.showPopup();

        Animation alpa = new AlphaAnimation(0, 1);

        alpa.setDuration(500);

        // The view is made visible before the animation starts, so the fade is seen.
        adapter.emptyView.setVisibility(View.VISIBLE);
        adapter.emptyView.startAnimation(alpa);
        // Returning true consumes the long press.
        return true;
    }
}
