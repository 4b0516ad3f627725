/*
 * Square TextView measured the same way as the square layouts; it also centers a top compound
 * drawable vertically by resetting its padding before each draw.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/*
 * 期望高宽相等，drawableTop的drawableSize为文字下高度的2倍。代码适配不因layout的限制而改动
 */
public class SquareTextView extends TextView {

	public SquareTextView(Context context) {
		super(context);
	}

	public SquareTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] dras = getCompoundDrawables();
		Drawable top;
		// dras[1] is the top drawable. Top and bottom padding each become half the height left
		// after the drawable padding plus twice the drawable's height: height 200, padding 8 and
		// drawable 40 give (200-88)/2 = 56. Left and right padding become 0.
		if (dras != null && (top = dras[1]) != null) {
			float textSize = getTextSize();
			int interval = getCompoundDrawablePadding();
			float drawHeight = interval + top.getIntrinsicHeight() * 2;
			setPadding(0, (int) (getHeight() - drawHeight) / 2, 0, (int) (getHeight() - drawHeight) / 2);
		}

		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

		int childWidthSize = getMeasuredWidth();
		int childHeightSize = getMeasuredHeight();
		// The width spec is reused for the height, so the text is laid out in a square.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
		heightMeasureSpec = widthMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
