/*
 * Two constructors: one takes a context; one adds XML attributes and a default style. While
 * AppExtras.redirectTouches is set and AppExtras.touchTarget is non-null, every touch event goes
 * to that target instead of this list.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import cn.obdelia.core.AppExtras;

public class SwitchChannelListView extends ListView {

    public SwitchChannelListView(Context context) {
        super(context);
    }
    public SwitchChannelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SwitchChannelListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        // Both flags are read on every event, so switching them mid-gesture sends later events of
        // that gesture elsewhere.
        if (AppExtras.redirectTouches && AppExtras.touchTarget != null) {
            result = AppExtras.touchTarget.dispatchTouchEvent(ev);
            // Reports the event as consumed whatever the target returned, so parents treat the
            // gesture as handled here.
            result = true;
        } else {
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }
}
