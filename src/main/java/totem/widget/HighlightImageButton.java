/*
 * Wraps every non-null image in a HighlightDrawable and passes null through unwrapped.
 */
package totem.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * ImageButton上的高亮效果。
 */
public class HighlightImageButton extends ImageButton {

	public HighlightImageButton(Context context) {
		super(context);
	}

	public HighlightImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HighlightImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageDrawable(Drawable d) {
		// Any background resource is removed each time an image is set, so only the wrapped image
		// is shown.
		setBackgroundResource(0);
		if (d == null) {
			super.setImageDrawable(d);
		} else {
			super.setImageDrawable(new HighlightDrawable(d));
		}
	}

}
