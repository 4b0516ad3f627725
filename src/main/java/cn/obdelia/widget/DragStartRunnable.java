/*
 * Begins the visual drag: it marks DragGridView as dragging, hides the pressed item, and calls
 * startDrag with the captured bitmap and down point. mStartDragItemView and mDragBitmap must
 * already be set.
 */
package cn.obdelia.widget;

import android.view.View;

class DragStartRunnable implements Runnable {
    final DragGridView view;

    DragStartRunnable(DragGridView view) {
        this.view = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.view.isDragging = true;
        this.view.mStartDragItemView.setVisibility(View.INVISIBLE);
        this.view.startDrag(this.view.mDragBitmap, this.view.mDownX, this.view.mDownY);
    }
}
