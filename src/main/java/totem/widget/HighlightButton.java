/*
 * Wraps every non-null background in a HighlightDrawable before passing it to Button; null is
 * passed through unwrapped, so the background can still be cleared.
 */
package totem.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button上的高亮效果。
 */
public class HighlightButton extends Button {

	public HighlightButton(Context context) {
		super(context);
	}

	public HighlightButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HighlightButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setBackgroundDrawable(Drawable d) {
		if (d == null) {
			super.setBackgroundDrawable(d);
		} else {
			super.setBackgroundDrawable(new HighlightDrawable(d));
		}
	}

}
