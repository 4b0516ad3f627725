/*
 * A FragmentTabHost whose tab switching can be turned off. While needResponseClick is false, every
 * setCurrentTab call is dropped and the current tab stays the same. The flag starts as true.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

public class MyHomePageFragmentTabHost extends FragmentTabHost {
	
	private boolean needResponseClick = true;

	public MyHomePageFragmentTabHost(Context context) {
		super(context);
	}

	public MyHomePageFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setCurrentTab(int index) {
		if (needResponseClick)
			super.setCurrentTab(index);
	}

	public void setNeedResponseClick(boolean needResponseClick) {
		this.needResponseClick = needResponseClick;
	}
}
