/*
 * A TextView that shrinks its font so that one line of text fits the available width. The largest
 * size is the text size in effect right after construction, and the smallest comes from the first
 * styled attribute, 10 px by default. fitText binary-searches between them whenever the width or
 * the text changes.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import cn.obdelia.R;

public class AutoScaleTextView extends TextView {

    private Paint paint = new Paint();

    private float minTextSize;

    private float maxTextSize;

    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.autoScaleTextViewStyle);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleTextView, defStyle, 0);
        minTextSize = typedArray.getDimension(0, 10);
        typedArray.recycle();
        maxTextSize = getTextSize();
    }

    /**
     * Returns early while the width is 0, as during construction before layout; onSizeChanged
     * later supplies the real width.
     */
    private void fitText(String text, int width) {
        if (width <= 0 || text == null || text.length() == 0)
            return;
        int viewWidth = width - getPaddingLeft() - getPaddingRight();
        paint.set(getPaint());
        // Binary search that stops once the bounds are within 0.5 px. Local bounds are used,
        // so each call searches the full range between the minimum and maximum sizes.
        float lo = minTextSize;
        float hi = maxTextSize;
        while (hi - lo > 0.5f) {
            float textSize = (hi + lo) / 2;
            paint.setTextSize(textSize);
            // Keeps the largest size that measured strictly narrower than the content width.
            // Example: with bounds 10 and 40 it tries 25; if that fits, lo becomes 25 and the next
            // try is 32.5, and this goes on until the gap is at most 0.5.
            if (paint.measureText(text) < viewWidth) {
                lo = textSize;
            } else {
                hi = textSize;
            }
        }
        // lo is the largest size that fit, or the minimum if none did.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            fitText(getText().toString(), w);
        }
    }

    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        fitText(text.toString(), getWidth());
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }
}
