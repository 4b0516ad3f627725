/*
 * Wraps every non-null background in a HighlightDrawable carrying a gray lighting filter; null is
 * passed through so the background can still be cleared.
 */
package totem.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HighlightRelativeLayout extends RelativeLayout {

	public HighlightRelativeLayout(Context context) {
		super(context);
	}

	public HighlightRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HighlightRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
  public void setBackgroundDrawable(Drawable d) {
		if (d == null) {
			super.setBackgroundDrawable(d);
		} else {
			HighlightDrawable hd = new HighlightDrawable(d);
			// Multiplies each RGB channel by 238/255 and adds 1, so white 255 becomes 239 and
			// black 0 becomes 1.
			hd.colorFilter = new LightingColorFilter(Color.rgb(238, 238, 238), 1);
			super.setBackgroundDrawable(hd);
		}
  }

}
