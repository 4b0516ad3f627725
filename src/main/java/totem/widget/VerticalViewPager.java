package totem.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager that flips full-height pages vertically: drag up or down (or fling) to move to the next or
 * previous page. Pages come from a VerticalPagerAdapter; the current page and its two neighbours
 * are kept, the others are destroyed.
 */
public class VerticalViewPager extends ViewGroup {

    /** Scroll state: the pager is at rest on a page. */
    public static final int SCROLL_STATE_IDLE = 0;
    /** Scroll state: the user is dragging. */
    public static final int SCROLL_STATE_DRAGGING = 1;
    /** Scroll state: the pager is animating to its final page. */
    public static final int SCROLL_STATE_SETTLING = 2;

    private static final int MAX_SETTLE_DURATION = 600; // ms
    private static final int MIN_FLING_DISTANCE = 25; // dp
    private static final int MIN_FLING_VELOCITY = 400; // dp per second

    /**
     * Callbacks of page scrolls and page changes.
     */
    public interface OnPageChangeListener {

        /**
         * The page at position is scrolled by positionOffset (0..1) of a page, positionOffsetPixels
         * in pixels; the page below it shows the rest.
         */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /**
         * position became the current page.
         */
        void onPageSelected(int position);

        /**
         * The scroll state changed to SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING or
         * SCROLL_STATE_SETTLING.
         */
        void onPageScrollStateChanged(int state);
    }

    private static class ItemInfo {
        Object object;
        int position;
    }

    private static final Interpolator SETTLE_INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    private final List<ItemInfo> items = new ArrayList<ItemInfo>();
    private VerticalPagerAdapter adapter;
    private int curItem;
    private Scroller scroller;
    private PagerObserver observer;
    private OnPageChangeListener onPageChangeListener;
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean firstLayout = true;

    private int touchSlop;
    private int minimumVelocity;
    private int maximumVelocity;
    private int flingDistance;
    private VelocityTracker velocityTracker;
    private boolean isBeingDragged;
    private boolean isUnableToDrag;
    private float initialMotionY;
    private float lastMotionX;
    private float lastMotionY;

    public VerticalViewPager(Context context) {
        super(context);
        initPager();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPager();
    }

    private void initPager() {
        setWillNotDraw(false);
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        Context context = getContext();
        scroller = new Scroller(context, SETTLE_INTERPOLATOR);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = configuration.getScaledPagingTouchSlop();
        minimumVelocity = (int) (MIN_FLING_VELOCITY * density);
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        flingDistance = (int) (MIN_FLING_DISTANCE * density);
    }

    /**
     * Replaces the adapter; the old pages are destroyed and the pager shows page 0.
     */
    public void setAdapter(VerticalPagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            adapter.startUpdate(this);
            for (ItemInfo ii : items) {
                adapter.destroyItem(this, ii.position, ii.object);
            }
            adapter.finishUpdate(this);
            items.clear();
            removeAllViews();
            curItem = 0;
            scrollTo(0, 0);
        }
        adapter = newAdapter;
        if (adapter != null) {
            if (observer == null) {
                observer = new PagerObserver();
            }
            adapter.registerDataSetObserver(observer);
            firstLayout = true;
            populate();
            requestLayout();
        }
    }

    public VerticalPagerAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    /**
     * Moves to page item (clamped to the pages there are), animated once the pager has been laid
     * out.
     */
    public void setCurrentItem(int item) {
        setCurrentItemInternal(item, !firstLayout, false, 0);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll, false, 0);
    }

    public int getCurrentItem() {
        return curItem;
    }

    private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        if (adapter == null || adapter.getCount() <= 0) {
            setScrollingCacheState(SCROLL_STATE_IDLE);
            return;
        }
        if (!always && curItem == item && items.size() != 0) {
            setScrollingCacheState(SCROLL_STATE_IDLE);
            return;
        }
        if (item < 0) {
            item = 0;
        } else if (item >= adapter.getCount()) {
            item = adapter.getCount() - 1;
        }
        boolean dispatchSelected = curItem != item;
        curItem = item;
        populate();
        int destY = getPageHeight() * item;
        if (smoothScroll) {
            smoothScrollTo(destY, velocity);
            if (dispatchSelected && onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(item);
            }
        } else {
            if (dispatchSelected && onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(item);
            }
            scroller.abortAnimation();
            scrollTo(0, destY);
            pageScrolled(destY);
            setScrollingCacheState(SCROLL_STATE_IDLE);
        }
    }

    private void smoothScrollTo(int destY, int velocity) {
        int sy = getScrollY();
        int dy = destY - sy;
        if (dy == 0) {
            scroller.abortAnimation();
            populate();
            setScrollingCacheState(SCROLL_STATE_IDLE);
            return;
        }
        setScrollingCacheState(SCROLL_STATE_SETTLING);
        int height = Math.max(getPageHeight(), 1);
        int duration;
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs((float) dy / velocity));
        } else {
            duration = (int) ((Math.abs(dy) / (float) height + 1) * 100);
        }
        duration = Math.min(duration, MAX_SETTLE_DURATION);
        scroller.startScroll(0, sy, 0, dy, duration);
        postInvalidateOnAnimation();
    }

    private void setScrollingCacheState(int newState) {
        if (scrollState == newState) {
            return;
        }
        scrollState = newState;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(newState);
        }
    }

    private int getPageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Keeps the pages curItem - 1 .. curItem + 1 and destroys the others.
     */
    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int start = Math.max(0, curItem - 1);
        int end = Math.min(count - 1, curItem + 1);
        adapter.startUpdate(this);
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            if (ii.position < start || ii.position > end) {
                items.remove(i);
                adapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int position = start; position <= end; position++) {
            if (infoForPosition(position) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = position;
                ii.object = adapter.instantiateItem(this, position);
                items.add(ii);
            }
        }
        adapter.finishUpdate(this);
    }

    private void dataSetChanged() {
        boolean needPopulate = items.size() < 3 && items.size() < adapter.getCount();
        int newCurrItem = curItem;
        adapter.startUpdate(this);
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            int newPos = adapter.getItemPosition(ii.object);
            if (newPos == VerticalPagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPos == VerticalPagerAdapter.POSITION_NONE) {
                items.remove(i);
                adapter.destroyItem(this, ii.position, ii.object);
                needPopulate = true;
                if (curItem == ii.position) {
                    newCurrItem = Math.max(0, Math.min(curItem, adapter.getCount() - 1));
                }
                continue;
            }
            if (ii.position != newPos) {
                if (ii.position == curItem) {
                    newCurrItem = newPos;
                }
                ii.position = newPos;
                needPopulate = true;
            }
        }
        adapter.finishUpdate(this);
        if (needPopulate) {
            setCurrentItemInternal(newCurrItem, false, true, 0);
            requestLayout();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        firstLayout = true;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(childWidth, 0), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(Math.max(childHeight, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(widthSpec, heightSpec);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != oldh) {
            // Keeps the current page in place at the new height.
            scroller.abortAnimation();
            scrollTo(0, curItem * (h - getPaddingTop() - getPaddingBottom()));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pageHeight = b - t - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || adapter == null) {
                continue;
            }
            ItemInfo ii = infoForChild(child);
            if (ii == null) {
                continue;
            }
            int top = getPaddingTop() + pageHeight * ii.position;
            int left = getPaddingLeft();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (firstLayout) {
            scrollTo(0, curItem * pageHeight);
            pageScrolled(getScrollY());
        }
        firstLayout = false;
    }

    @Override
    public void computeScroll() {
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int oldY = getScrollY();
            int y = scroller.getCurrY();
            if (oldY != y) {
                scrollTo(getScrollX(), y);
                pageScrolled(y);
            }
            postInvalidateOnAnimation();
            return;
        }
        if (scrollState == SCROLL_STATE_SETTLING) {
            populate();
            setScrollingCacheState(SCROLL_STATE_IDLE);
        }
    }

    private void pageScrolled(int scrollY) {
        int height = getPageHeight();
        if (height <= 0 || onPageChangeListener == null) {
            return;
        }
        int position = scrollY / height;
        int offsetPixels = scrollY - position * height;
        onPageChangeListener.onPageScrolled(position, offsetPixels / (float) height, offsetPixels);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            endDrag();
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN) {
            if (isBeingDragged) {
                return true;
            }
            if (isUnableToDrag) {
                return false;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = ev.getX();
                lastMotionY = initialMotionY = ev.getY();
                isUnableToDrag = false;
                scroller.computeScrollOffset();
                if (scrollState == SCROLL_STATE_SETTLING
                        && Math.abs(scroller.getFinalY() - scroller.getCurrY()) > touchSlop) {
                    // Catches a settling page.
                    scroller.abortAnimation();
                    isBeingDragged = true;
                    requestParentDisallowIntercept();
                    setScrollingCacheState(SCROLL_STATE_DRAGGING);
                } else {
                    isBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                float xDiff = Math.abs(x - lastMotionX);
                float yDiff = Math.abs(y - lastMotionY);
                if (yDiff > touchSlop && yDiff * 0.5f > xDiff) {
                    isBeingDragged = true;
                    requestParentDisallowIntercept();
                    setScrollingCacheState(SCROLL_STATE_DRAGGING);
                    lastMotionY = y;
                } else if (xDiff > touchSlop) {
                    // A horizontal gesture belongs to the page.
                    isUnableToDrag = true;
                }
                break;
            default:
                break;
        }
        trackVelocity(ev);
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                populate();
                lastMotionX = ev.getX();
                lastMotionY = initialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                if (!isBeingDragged) {
                    float yDiff = Math.abs(y - lastMotionY);
                    float xDiff = Math.abs(ev.getX() - lastMotionX);
                    if (yDiff > touchSlop && yDiff > xDiff) {
                        isBeingDragged = true;
                        requestParentDisallowIntercept();
                        setScrollingCacheState(SCROLL_STATE_DRAGGING);
                        lastMotionY = y;
                    }
                }
                if (isBeingDragged) {
                    float deltaY = lastMotionY - y;
                    lastMotionY = y;
                    int height = getPageHeight();
                    float scrollY = getScrollY() + deltaY;
                    float bottomBound = height * Math.max(adapter.getCount() - 1, 0);
                    scrollY = Math.max(0, Math.min(scrollY, bottomBound));
                    scrollTo(getScrollX(), (int) scrollY);
                    pageScrolled((int) scrollY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    int height = Math.max(getPageHeight(), 1);
                    int currentPage = getScrollY() / height;
                    float pageOffset = (getScrollY() - currentPage * height) / (float) height;
                    int totalDelta = (int) (ev.getY() - initialMotionY);
                    int nextPage = determineTargetPage(currentPage, pageOffset, velocity, totalDelta);
                    setCurrentItemInternal(nextPage, true, true, velocity);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    setCurrentItemInternal(curItem, true, true, 0);
                }
                endDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaY) {
        int target;
        if (Math.abs(deltaY) > flingDistance && Math.abs(velocity) > minimumVelocity) {
            // A fling goes to the page in its direction.
            target = velocity > 0 ? currentPage : currentPage + 1;
        } else {
            target = (int) (currentPage + pageOffset + 0.5f);
        }
        return Math.max(0, Math.min(target, adapter.getCount() - 1));
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void endDrag() {
        isBeingDragged = false;
        isUnableToDrag = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void requestParentDisallowIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private class PagerObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    }
}
