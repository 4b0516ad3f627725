package cn.obdelia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * ScrollView that pins section headers: a descendant whose tag is a String containing "sticky"
 * (android:tag="sticky") stays drawn at the top once it has scrolled past it, until the next
 * sticky view pushes it out. The pinned copy is only drawn; touches still reach the scrolled
 * content underneath.
 */
public class StickyScrollView extends ScrollView {

	private static final String STICKY_TAG = "sticky";

	/**
	 * Sticky views in layout order, found again after every layout.
	 */
	private ArrayList<View> stickyViews;

	/**
	 * The view pinned at the top, or null when none has scrolled past the top yet.
	 */
	private View stickingView;

	/**
	 * 0 while the pinned view sits at the top; negative while the next sticky view pushes it up.
	 */
	private int stickingOffset;

	public StickyScrollView(Context context) {
		this(context, null);
	}

	public StickyScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.scrollViewStyle);
	}

	public StickyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Resets the sticky state. Safe to call again, as subclasses do from their constructors.
	 */
	protected void init() {
		stickyViews = new ArrayList<View>();
		stickingView = null;
		stickingOffset = 0;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		stickyViews.clear();
		if (getChildCount() > 0) {
			findStickyViews(getChildAt(0));
		}
		updateStickingView();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateStickingView();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (stickingView != null && stickingView.getVisibility() == VISIBLE) {
			canvas.save();
			// Canvas coordinates follow the scroll, so the top of the viewport is getScrollY().
			canvas.translate(getPaddingLeft() + leftInContent(stickingView),
					getScrollY() + getPaddingTop() + stickingOffset);
			canvas.clipRect(0, -stickingOffset, stickingView.getWidth(), stickingView.getHeight());
			stickingView.draw(canvas);
			canvas.restore();
		}
	}

	private void findStickyViews(View view) {
		Object tag = view.getTag();
		if (tag instanceof String && ((String) tag).contains(STICKY_TAG)) {
			stickyViews.add(view);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				findStickyViews(group.getChildAt(i));
			}
		}
	}

	/**
	 * Picks the last sticky view whose top has reached the top of the viewport; the first sticky
	 * view below it decides how far the pinned one is pushed up. Example: pinned view 80 px high,
	 * next sticky view 50 px below the top gives an offset of 50 - 80 = -30.
	 */
	private void updateStickingView() {
		View sticking = null;
		View next = null;
		int scrollTop = getScrollY();
		for (View view : stickyViews) {
			if (view.getVisibility() != VISIBLE) {
				continue;
			}
			int top = topInContent(view);
			if (top <= scrollTop) {
				if (sticking == null || top > topInContent(sticking)) {
					sticking = view;
				}
			} else if (next == null || top < topInContent(next)) {
				next = view;
			}
		}
		int offset = 0;
		if (sticking != null && next != null) {
			int gap = topInContent(next) - scrollTop;
			offset = Math.min(0, gap - sticking.getHeight());
		}
		if (sticking != stickingView || offset != stickingOffset) {
			stickingView = sticking;
			stickingOffset = offset;
			invalidate();
		}
	}

	/**
	 * Top of a descendant measured from the top of the scrolled content; the content reaches the
	 * top of the viewport when this is not above getScrollY().
	 */
	private int topInContent(View view) {
		int top = view.getTop();
		ViewParent parent = view.getParent();
		while (parent instanceof View && parent != this && parent != getChildAt(0)) {
			top += ((View) parent).getTop();
			parent = parent.getParent();
		}
		return top;
	}

	private int leftInContent(View view) {
		int left = view.getLeft();
		ViewParent parent = view.getParent();
		while (parent instanceof View && parent != this && parent != getChildAt(0)) {
			left += ((View) parent).getLeft();
			parent = parent.getParent();
		}
		return left;
	}
}
