/*
 * A scroll view that lets its single child be pulled past the top or bottom edge and springs it
 * back, while optionally leaving a nested grid in charge of its own touches. dispatchTouchEvent
 * notes on finger down whether the content sits at an edge. While the finger moves, it shifts the
 * child by half the drag distance with layout(), and on release it animates the child back to
 * contentRect, which onLayout refreshes after every layout pass. onInterceptTouchEvent leaves
 * gestures inside a visible grid to that grid while setCanScroll(false) is in effect. Every event
 * still reaches the superclass afterwards, so normal scrolling runs alongside the pull effect.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;

import cn.obdelia.App;
import cn.obdelia.AppPreferences;

public class AllChannelStickyScrollView extends StickyScrollView {

    /**
     * When false, touches inside the grid are not intercepted by this view.
     */
    private boolean canScroll = true;

    /**
     * Child bounds from the last layout; the pulled child is always laid out relative to these and
     * restored to them.
     */
    private Rect contentRect = new Rect();

    private View contentView;

    private GridView gridView;

    /**
     * Finger Y that the pull distance is measured from; it is re-sampled on each move until an
     * edge is reached.
     */
    private float touchStartY;

    private boolean wasAtTop = false;

    private boolean wasAtBottom = false;

    private boolean pulling = false;

    public AppPreferences regionManager;

    public AllChannelStickyScrollView(Context context) {
        this(context, null);
        regionManager = App.getPreferences();
    }

    public AllChannelStickyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
        setFadingEdgeLength(0);
        regionManager = App.getPreferences();

    }

    public AllChannelStickyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        regionManager = App.getPreferences();
    }

    /**
     * Uses raw screen coordinates on both sides so that parent offsets cancel out; a point exactly
     * on an edge counts as outside.
     */
    private boolean isTouchInView(View view, MotionEvent ev) {
        float x = ev.getRawX();
        float y = ev.getRawY();

        int viewX[] = new int[2];
        view.getLocationOnScreen(viewX);
        int myviewLeft = viewX[0];
        int myviewRight = myviewLeft + view.getWidth();
        int myviewTop = viewX[1];
        int myviewBottom = myviewTop + view.getHeight();
        if (myviewLeft < x && x < myviewRight && myviewTop < y && y < myviewBottom) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Also true when the visible bottom (scrollY plus view height) lies past the child's height,
     * which holds when the content is shorter than the view.
     */
    private boolean isAtTop() {
        return ((getScrollY() == 0) || contentView.getHeight() < getHeight() + getScrollY()) ? true : false;
    }

    private boolean isAtBottom() {
        return contentView.getHeight() <= getHeight() + getScrollY();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.wasAtTop = isAtTop();
                this.wasAtBottom = isAtBottom();
                this.touchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Neither edge has been reached yet, so the start point moves with the finger; a
                // pull that begins later is then measured from where the edge was reached, not
                // from the original finger down, and the child does not jump.
                if (!this.wasAtTop && !this.wasAtBottom) {
                    this.touchStartY = ev.getY();
                    this.wasAtTop = isAtTop();
                    this.wasAtBottom = isAtBottom();
                    break;
                }
                int result = (int) (ev.getY() - this.touchStartY);
                // The child is pulled only toward empty space; when the content fits entirely,
                // both flags are true and either direction pulls. Example: at the top, a drag from
                // y=100 to y=160 gives result 60 and shifts the child down 30 px.
                if ((this.wasAtTop && result > 0) || (this.wasAtBottom && result < 0)
                        || (this.wasAtBottom && this.wasAtTop)) {
                    int itemY = (int) (result * 0.5f);
                    this.contentView.layout(contentRect.left, contentRect.top + itemY, contentRect.right,
                            contentRect.bottom + itemY);
                    this.pulling = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    // The animation carries the child from its pulled top back toward its rest
                    // position, while layout() below restores the real bounds at once.
                    TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), contentRect.top);
                    anim.setDuration(100);

                    contentView.startAnimation(anim);
                    contentView.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);
                    this.wasAtTop = false;
                    this.wasAtBottom = false;
                    this.pulling = false;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public GridView getGridView() {
        return gridView;
    }

    /**
     * The first child is the content that gets pulled; with no children contentView stays null and
     * dispatchTouchEvent only delegates.
     */
    protected void onFinishInflate() {
        if (getChildCount() > 0)
            contentView = getChildAt(0);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.gridView != null && isTouchInView(this.gridView, ev) && gridView.getVisibility() == VISIBLE
                && !canScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (contentView != null) {
            contentRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(),
                    contentView.getBottom());
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }
}
