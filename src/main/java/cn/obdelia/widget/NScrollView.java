package cn.obdelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view of the program detail page. It is the refreshable view of a pull-to-refresh
 * container (PullToRefreshBase&lt;NScrollView&gt;), which creates it with (Context, AttributeSet)
 * and starts a pull only while it is scrolled to the top.
 */
public class NScrollView extends ScrollView {

	public NScrollView(Context context) {
		super(context);
	}

	public NScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
