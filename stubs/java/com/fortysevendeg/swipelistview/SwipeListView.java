// Stand-in for com.fortysevendeg.swipelistview.SwipeListView, the 47deg swipeable ListView (not
// available to this build). A ListView whose rows open with a horizontal swipe: swiping a row to
// the left opens it (its front view, the row's last child, slides left by a third of the row and
// shows what lies beneath), swiping right closes it. The open state is kept per position.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

public class SwipeListView extends ListView {

	private final Set<Integer> opened = new HashSet<Integer>();
	private final int touchSlop;
	private BaseSwipeListViewListener swipeListener;
	private ListAdapter observedAdapter;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			if (swipeListener != null) {
				swipeListener.onListChanged();
			}
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	private float downX;
	private float downY;
	private int downPosition = INVALID_POSITION;
	private boolean swiping;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		swipeListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (observedAdapter != null) {
			observedAdapter.unregisterDataSetObserver(dataObserver);
		}
		super.setAdapter(adapter);
		opened.clear();
		observedAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
	}

	/** Whether the row at this adapter position is swiped open. */
	public boolean isOpened(int position) {
		return opened.contains(position);
	}

	/** Closes every open row. */
	public void closeOpenedItems() {
		opened.clear();
		applyOffsets();
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// Rows are recycled, so each shown row is put in the state of the position it now shows.
		applyOffsets();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downPosition = pointToPosition((int) downX, (int) downY);
			swiping = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startsSwipe(ev)) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swiping && ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
			// The list gives up the press or scroll it may have started.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (!swiping) {
			return super.onTouchEvent(ev);
		}
		View row = rowAt(downPosition);
		float base = opened.contains(downPosition) ? -openOffset(row) : 0;
		float x = Math.max(-openOffset(row), Math.min(0, base + ev.getX() - downX));
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (row != null) {
				frontView(row).setTranslationX(x);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Past half the way, the row snaps open; otherwise it snaps shut.
			if (row != null && x < -openOffset(row) / 2) {
				opened.add(downPosition);
			} else {
				opened.remove(downPosition);
			}
			swiping = false;
			applyOffsets();
			break;
		}
		return true;
	}

	private boolean startsSwipe(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (downPosition != INVALID_POSITION && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
			swiping = true;
			requestDisallowInterceptTouchEvent(true);
		}
		return swiping;
	}

	private View rowAt(int position) {
		int index = position - getFirstVisiblePosition();
		return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
	}

	/** The part of a row that slides: its last child (drawn on top), or the row itself. */
	private static View frontView(View row) {
		if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
			ViewGroup group = (ViewGroup) row;
			return group.getChildAt(group.getChildCount() - 1);
		}
		return row;
	}

	private static float openOffset(View row) {
		return row == null ? 0 : row.getWidth() / 3f;
	}

	private void applyOffsets() {
		int first = getFirstVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			frontView(row).setTranslationX(opened.contains(first + i) ? -openOffset(row) : 0);
		}
	}
}
