/*
 * An ImageView whose height is its width times a ratio read from the proportion styleable, so its
 * shape stays fixed for whatever width the parent allows.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.obdelia.R;

/**
 * 按比例显示的ImageView
 */
public class ProportionImageView extends ImageView{

    private float aspectRatio = 1f;//默认高度是宽度的1:1

    public ProportionImageView(Context context) {
        this(context,null);
    }

    public ProportionImageView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public ProportionImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.proportion);
        // Reads attribute index 0 of the proportion styleable, falling back to 1 when it is
        // absent.
        aspectRatio = a.getFloat(0,1f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set the image view to wrap the width of the parent.
        this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth();
        // Truncated to int: width 720 with ratio 0.5625 gives 405. An unspecified width spec
        // measures 0, so the height is also 0.
        int height = (int)(getMeasuredWidth() * aspectRatio);
        int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(height,
               MeasureSpec.EXACTLY);
        int widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(width,
               MeasureSpec.EXACTLY);
        // Both specs are EXACTLY, so the view takes exactly this computed box.
        super.onMeasure(widthMeasureSpec2, heightMeasureSpec2);
    }

}
