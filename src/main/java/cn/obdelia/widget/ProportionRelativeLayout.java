/*
 * A RelativeLayout that sets its height to its measured width times a configurable ratio, then
 * lets RelativeLayout lay out its children inside that exact box.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.obdelia.R;

/**
 * 按比例显示的RelativeLayout
 */
public class ProportionRelativeLayout extends RelativeLayout{

    private float aspectRatio = 1f;//默认高度是宽度的1:1

    public ProportionRelativeLayout(Context context) {
        this(context,null);
    }

    public ProportionRelativeLayout(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public ProportionRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.proportion);
        // The ratio is attribute 0 of the proportion styleable. A missing attribute keeps 1, which
        // gives a square.
        aspectRatio = a.getFloat(0,1f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set the layout to wrap the width of the parent.
        this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        // Example: width 600 and ratio 1.5 give height 900. The incoming height spec only feeds
        // the provisional dimension set above, which super.onMeasure replaces.
        int height = (int)(getMeasuredWidth() * aspectRatio);
        int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(height,
               MeasureSpec.EXACTLY);
        int widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(width,
               MeasureSpec.EXACTLY);
        // Both specs are EXACTLY, so the children are measured against the computed box.
        super.onMeasure(widthMeasureSpec2, heightMeasureSpec2);
    }

}
