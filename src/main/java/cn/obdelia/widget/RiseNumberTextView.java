/*
 * A TextView subclass holding settings for a number display: a current value starting at 0, an 800
 * ms duration, two decimal digits, a format pattern and an end listener set through setOnEnd.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

public class RiseNumberTextView extends TextView {
    private DecimalFormat format;
    private int currentNumber = 0;
    private long animDuration = 800;
    private int decimalDigits = 2;
    /**
     * Largest value with one through nine digits, then Integer.MAX_VALUE as the last bound.
     */
    static final int[] digitLimits = {9,99,999,9999,99999,999999,9999999,99999999,999999999,Integer.MAX_VALUE};


    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context) {
        super(context);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Built only for views inflated from layout XML, since onFinishInflate runs after
        // inflation; "##0.00" always prints two decimals, so 3.5 becomes 3.50.
        format = new DecimalFormat("##0.00");
    }

    public interface OnEndListener{

    }

    private OnEndListener endListener = null;

    public void setOnEnd(OnEndListener listener){
        this.endListener = listener;
    }

}
