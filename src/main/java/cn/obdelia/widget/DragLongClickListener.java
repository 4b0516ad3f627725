package cn.obdelia.widget;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/* package */ class DragLongClickListener implements AdapterView.OnItemLongClickListener {
    final MotionEvent event;
    final DragGridView gridView;

    DragLongClickListener(DragGridView $gridView, MotionEvent $event) {
        this.gridView = $gridView;
        this.event = $event;
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // When dragging is off, the long press goes to the fragment and is consumed.
        if (!this.gridView.canDrag) {
            this.gridView.switchChannelFragment.onItemLongClick(view, position, id, 0, this.gridView, this.gridView.adapter);
            return true;
        }
        this.gridView.dragPosition = position;
        // Positions at or past getValidCount(), and INVALID_POSITION (-1), are consumed without
        // starting a drag.
        if (this.gridView.dragPosition >= this.gridView.getValidCount()) {
            return true;
        }
        if (this.gridView.dragPosition == -1) {
            return true;
        }
        this.gridView.scrollView.setCanScroll(false);
        // getChildAt takes a visible-child index, so the first visible position is subtracted.
        this.gridView.dragItemView = this.gridView.getChildAt(this.gridView.dragPosition - this.gridView.getFirstVisiblePosition());
        // Finger offset inside the item, so the snapshot does not jump under the finger.
        this.gridView.itemOffsetY = this.gridView.downY - this.gridView.dragItemView.getTop();
        this.gridView.itemOffsetX = this.gridView.downX - this.gridView.dragItemView.getLeft();
        this.gridView.itemTop = (int) (this.event.getRawY() - this.gridView.downY);
        this.gridView.itemLeft = (int) (this.event.getRawX() - this.gridView.downX);
        // Edge thresholds for auto-scroll. A height of 800 gives 200 (top quarter) and 600 (bottom
        // quarter).
        this.gridView.lastX = this.gridView.getHeight() / 4;
        this.gridView.lastY = (this.gridView.getHeight() * 3) / 4;
        this.gridView.dragItemView.setDrawingCacheEnabled(true);
        // The cache is copied before destroyDrawingCache releases it.
        this.gridView.dragBitmap = Bitmap.createBitmap(this.gridView.dragItemView.getDrawingCache());
        this.gridView.dragItemView.destroyDrawingCache();
        this.gridView.handler.post(this.gridView.scrollRunnable);
        return false;
    }
}
