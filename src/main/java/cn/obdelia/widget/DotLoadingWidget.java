/*
 * Shows a row of radio buttons from the dot_loading layout with the first one checked. A handler
 * kept in a field is sent message 1 half a second after the widget is shown, or is attached while
 * visible. Hiding, showing and detaching first clear any pending message 1, and hiding also resets
 * the check to the first button.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.obdelia.R;

import totem.util.LogUtil;

public class DotLoadingWidget extends LinearLayout {

	private String tag = "DotLoadingWidget";
	RadioGroup radioGroup;
	int checkedIndex = 0;
	
	public DotLoadingWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		radioGroup = (RadioGroup) View.inflate(context, R.layout.dot_loading, null); 
		for(int i = 0; i < radioGroup.getChildCount(); i++) {
			// Each child's id becomes its index, so check(0) and the reset on hide select the
			// first button.
			radioGroup.getChildAt(i).setId(i);
		}
		radioGroup.check(0);
		addView(radioGroup);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			LogUtil.d(tag, "removeMessages");
			// If this runs during the superclass constructor, handler is still null, because field
			// initializers run after that constructor.
			if (handler != null) {
				handler.removeMessages(1);
				checkedIndex = 0;
				radioGroup.check(0);
			}
		} else if (visibility == View.VISIBLE) {
			if (handler != null) {
				handler.removeMessages(1);
				handler.sendEmptyMessageDelayed(1, 500);
			}
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (getVisibility() == View.VISIBLE) {
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 500);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeMessages(1);
		super.onDetachedFromWindow();
	}

	Handler handler = new DotLoadingHandler(this);
}
