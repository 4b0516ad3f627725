/*
 * A ViewPager that forwards every touch event to AppExtras.touchTarget while
 * AppExtras.redirectTouches is set and that target is non-null. Otherwise it handles touches
 * normally.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.obdelia.core.AppExtras;

public class SwitchChannelViewPager extends ViewPager {

    public SwitchChannelViewPager(Context context) {
        super(context);
    }
    public SwitchChannelViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (AppExtras.redirectTouches && AppExtras.touchTarget != null) {
            result = AppExtras.touchTarget.dispatchTouchEvent(ev);
            // The target's own answer is overwritten, so a redirected event always counts as
            // consumed by this pager.
            result = true;
        } else {
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

}
