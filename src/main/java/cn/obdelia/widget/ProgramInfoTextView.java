/*
 * A TextView whose measured height is always its width plus 40 pixels. When it has a top compound
 * drawable, it recomputes equal top and bottom padding on each draw so the icon, drawable padding
 * and text sit roughly centred, less 10 pixels on each side.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 提示信息控件
 * 
 */
public class ProgramInfoTextView extends TextView {
    /** 默认的上下内边距 */
    private int padding = 0;

    public ProgramInfoTextView(Context context) {
        super(context);
    }

    public ProgramInfoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgramInfoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the padding last computed by onDraw. It stays 0 until a top drawable has been drawn.
     */
    public int getPading() {
        return padding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 动态的设置上下的padding值使其垂直居中,仅有在Drawable top的时候有效
        final Drawable[] dr = getCompoundDrawables();
        if (dr != null) {
            // Index 1 of getCompoundDrawables is the top drawable.
            Drawable dr1 = dr[1];
            if (dr1 != null) {
                float textHeight = getTextSize();
                int drawablePadding = getCompoundDrawablePadding();
                int drawableHeight = dr1.getIntrinsicHeight();

                float bodyHeight = textHeight + drawablePadding + drawableHeight;
                // Example: height 240, text size 30, drawable padding 10 and icon height 100 give
                // a body of 140 and padding (240-140)/2-10 = 40 px.
                padding = (((int) (getHeight() - bodyHeight)) / 2) - 10;
                setPadding(0, padding, 0, padding);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        getMeasuredHeight();
        // Width comes from the parent's spec. A width of 200 yields an exact height of 240.
        int heightMS = MeasureSpec.makeMeasureSpec(width + 40, MeasureSpec.EXACTLY);
        int widthMS = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(widthMS, heightMS);
    }
}
