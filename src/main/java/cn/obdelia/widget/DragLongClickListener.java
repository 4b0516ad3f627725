/*
 * Long-press handler for DragGridView. If dragging is off, it opens channel options instead.
 * Otherwise, for a valid position, it locks the outer scroll view and records where the touch sits
 * inside the pressed item and on screen. It then sets the auto-scroll borders, copies the item
 * into mDragBitmap and posts gridView.scrollRunnable.
 */
package cn.obdelia.widget;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/* package */ class DragLongClickListener implements AdapterView.OnItemLongClickListener {
    final MotionEvent event;
    final DragGridView gridView;

    DragLongClickListener(DragGridView gridView, MotionEvent event) {
        this.gridView = gridView;
        // Keeps its own copy of the down event, because the caller's MotionEvent may be recycled
        // before the long press fires; its raw coordinates are read later.
        this.event = MotionEvent.obtain(event);
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!this.gridView.canDrag) {
            this.gridView.switchChannelFragment.showChannelOptions(view, position, id, 0, this.gridView, this.gridView.adapter);
            // Consumes the long press after showing options, so no drag state is touched.
            return true;
        }
        this.gridView.mDragPosition = position;
        // Positions at or past getValidCount(), and INVALID_POSITION, are consumed without
        // starting a drag.
        if (this.gridView.mDragPosition >= this.gridView.getValidCount()) {
            return true;
        }
        if (this.gridView.mDragPosition == AdapterView.INVALID_POSITION) {
            return true;
        }
        this.gridView.scrollView.setCanScroll(false);
        // getChildAt indexes visible children only, so the adapter position is shifted; for
        // example, position 12 with first visible position 8 is child 4.
        this.gridView.mStartDragItemView = this.gridView.getChildAt(this.gridView.mDragPosition - this.gridView.getFirstVisiblePosition());
        this.gridView.mPoint2ItemTop = this.gridView.mDownY - this.gridView.mStartDragItemView.getTop();
        this.gridView.mPoint2ItemLeft = this.gridView.mDownX - this.gridView.mStartDragItemView.getLeft();
        // Raw minus local coordinates of the same down point gives the grid's offset from the
        // screen edge.
        this.gridView.mOffset2Top = (int) (this.event.getRawY() - this.gridView.mDownY);
        this.gridView.mOffset2Left = (int) (this.event.getRawX() - this.gridView.mDownX);
        // Only the middle half of the grid is a no-scroll zone; for example, a height of 800 gives
        // borders 200 and 600.
        this.gridView.mUpScrollBorder = this.gridView.getHeight() / 4;
        this.gridView.mDownScrollBorder = (this.gridView.getHeight() * 3) / 4;
        // The drawing cache is enabled just long enough to copy it; createBitmap makes a separate
        // bitmap, so the cache can be destroyed at once.
        this.gridView.mStartDragItemView.setDrawingCacheEnabled(true);
        this.gridView.mDragBitmap = Bitmap.createBitmap(this.gridView.mStartDragItemView.getDrawingCache());
        this.gridView.mStartDragItemView.destroyDrawingCache();
        this.gridView.handler.post(this.gridView.scrollRunnable);
        // Returns false, so the long press is not consumed, unlike the early exits above.
        return false;
    }
}
