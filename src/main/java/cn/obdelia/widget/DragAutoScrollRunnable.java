/*
 * One auto-scroll tick for DragGridView during a drag. Below the lower border it scrolls down 20
 * px, above the upper border it scrolls up 20 px, and in both cases it reposts
 * gridView.dragRunnable after 25 ms. Between the borders it scrolls 0 px and removes pending
 * posts.
 */
package cn.obdelia.widget;

class DragAutoScrollRunnable implements Runnable {
    final DragGridView gridView;

    DragAutoScrollRunnable(DragGridView gridView) {
        this.gridView = gridView;
    }

    @Override // java.lang.Runnable
    public void run() {
        int distance;
        if (this.gridView.moveY > this.gridView.mDownScrollBorder) {
            distance = 20;
            this.gridView.handler.postDelayed(this.gridView.dragRunnable, 25L);
        } else if (this.gridView.moveY < this.gridView.mUpScrollBorder) {
            distance = -20;
            this.gridView.handler.postDelayed(this.gridView.dragRunnable, 25L);
        } else {
            distance = 0;
            this.gridView.handler.removeCallbacks(this.gridView.dragRunnable);
        }
        // Runs on every tick, including the one that stops repeating, so the drag position stays
        // current with moveX/moveY.
        this.gridView.updateDragPosition(this.gridView.moveX, this.gridView.moveY);
        this.gridView.smoothScrollBy(distance, 10);
    }
}
