package totem.widget.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.LinearLayout;

/**
 * Horizontal tab container of the page indicators. The divider between tabs, where dividers are
 * shown and their padding come from the style the theme attribute themeAttr points to
 * (android:divider, android:showDividers, android:dividerPadding).
 */
public class IndicatorLinearLayout extends LinearLayout {

    private static final int[] LL = new int[] {
            android.R.attr.divider,
            android.R.attr.showDividers,
            android.R.attr.dividerPadding,
    };
    private static final int LL_DIVIDER = 0;
    private static final int LL_SHOW_DIVIDER = 1;
    private static final int LL_DIVIDER_PADDING = 2;

    public IndicatorLinearLayout(Context context, int themeAttr) {
        super(context);
        TypedArray a = context.obtainStyledAttributes(null, LL, themeAttr, 0);
        setDividerDrawable(a.getDrawable(LL_DIVIDER));
        setShowDividers(a.getInt(LL_SHOW_DIVIDER, SHOW_DIVIDER_NONE));
        setDividerPadding(a.getDimensionPixelSize(LL_DIVIDER_PADDING, 0));
        a.recycle();
    }
}
