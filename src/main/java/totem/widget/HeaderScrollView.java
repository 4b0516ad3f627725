/*
 * Lets the user stretch a header view by dragging, then springs it back. dispatchTouchEvent
 * records the header's first bottom on the first ACTION_DOWN, resizes the header during moves and,
 * on release, starts a Scroller back to that bottom; computeScroll applies each step as the new
 * height. setView must be called before any touch, and every event still goes to the parent.
 */
package totem.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 放在头部的可拖动布局
 */
public class HeaderScrollView extends ScrollContainer {
	private Scroller scroller;
	private View headerView;
	private boolean released = false;
	float touchStartY;
	int initialBottom;
	int headerScreenBottom;

	public HeaderScrollView(Context context) {
		super(context);
		initScroller(context);
	}

	public HeaderScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller(context);
	}

	public HeaderScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller(context);
	}

	private void initScroller(Context context) {
		scroller = new Scroller(context);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int currY = scroller.getCurrY();
			int currX = scroller.getCurrX();
			if (released) {
				if (currY >= initialBottom)
					headerView.setLayoutParams(new RelativeLayout.LayoutParams(
							headerView.getWidth(), currY));
			}
			invalidate();
		}
		super.computeScroll();
	}

	boolean firstTouch = true;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float y = ev.getY();

		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = y;
			if (firstTouch) {
				int[] xy = new int[2];
				headerView.getLocationOnScreen(xy);
				headerScreenBottom = xy[1] + headerView.getHeight();
				initialBottom = headerView.getBottom();
				firstTouch = false;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			released = true;
			// Negative when stretched, so the scroll shrinks the header back to its initial bottom
			// over 200ms.
			final int dragLength = initialBottom - headerView.getBottom();
			scroller.startScroll(0, headerView.getBottom(), 0, dragLength, 200);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			int pos[] = new int[2];
			headerView.getLocationOnScreen(pos);
			int headerScreenBottom2 = pos[1] + headerView.getHeight();
			if (headerScreenBottom2 >= headerScreenBottom) {
				// The header follows a fifth of the finger travel: with initialBottom 200, a 100px
				// drag gives 220; this only happens while the header's screen bottom has not risen
				// above its first position.
				int newBottom = (int) ((y - touchStartY) / 5 + initialBottom);
				// The height is set to the bottom value; each step may exceed the current bottom
				// by less than 50px and never goes below the initial bottom.
				if (newBottom < headerView.getBottom() + 50 && newBottom >= initialBottom) {
					headerView
							.setLayoutParams(new RelativeLayout.LayoutParams(
									headerView.getWidth(), newBottom));
				}
				released = false;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	public View getView() {
		return headerView;
	}

	public void setView(View header) {
		this.headerView = header;
	}
}
