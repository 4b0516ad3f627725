/*
 * A ScrollView that asks its listener to load more content when dragged at the bottom, and leaves
 * mostly horizontal gestures to its children. onInterceptTouchEvent adds up horizontal and
 * vertical travel since the last down event. During moves it calls loadMore when the content is
 * scrolled to its end and canLoadMore is true. The caller sets and clears canLoadMore through its
 * accessors.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyProductScrollView extends ScrollView {

	private float xDistance, yDistance, xLast, yLast;

	OnPullRefreshListener onPullRefreshListener = null;

	private boolean canLoadMore;// 用于判断是否可以加载更多

	public MyProductScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPullRefreshListener(OnPullRefreshListener onPullRefreshListener) {
		this.onPullRefreshListener = onPullRefreshListener;
	}

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		return 0;
	}

	/**
	 * Checks if the Scroll has ended. Subclasses should override this if they
	 * need to customise this behavior.
	 */
	protected boolean isReadyForPullEnd() {
		View scrollViewChild = getChildAt(0);
		if (null != scrollViewChild) {
			// The end is reached once the scroll offset covers the child's overflow. For example,
			// a 1500-pixel child in a 600-pixel view is at its end at scrollY 900 or more. A child
			// shorter than the view gives a negative bound, so it counts as at the end straight
			// away.
			return getScrollY() >= (scrollViewChild.getHeight() - getHeight());
		}
		return false;

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDistance = yDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// This check runs on every move event, so loadMore fires repeatedly while at the end
			// unless canLoadMore is cleared.
			if (isReadyForPullEnd()) {
				if (onPullRefreshListener != null&&isCanLoadMore()) {
					// 触发加载更多数据
					onPullRefreshListener.loadMore();
				}
			}
			final float curX = ev.getX();
			final float curY = ev.getY();

			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;

			// Once total sideways travel exceeds vertical travel, the gesture is not intercepted.
			// For example, 30 pixels across against 10 down leaves it to the children instead of
			// scrolling.
			if (xDistance > yDistance) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 下拉/上接刷新接口
	 */
	public static interface OnPullRefreshListener {

		void loadMore();
	}

	public boolean isCanLoadMore() {
		return canLoadMore;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

}
