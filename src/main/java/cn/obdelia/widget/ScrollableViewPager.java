/*
 * A ViewPager whose swiping can be switched off. When scrollable is false, both touch callbacks
 * return false without calling the ViewPager code, so no page drag starts.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 
 * 本类主要是使viewpagerforscrollview可以禁止滑动，同时让点击事件可以传递
 * 
 */
public class ScrollableViewPager extends ViewPager {
	// 这里是设置是否能滑动，默认是能
	private boolean	scrollable	= true;

	public ScrollableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scrollable && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollable && super.onTouchEvent(ev);
	}

	/**
	 * The change applies from the next touch event; a drag already in progress stops being handled
	 * once this is set to false.
	 */
	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

}
