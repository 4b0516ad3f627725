/*
 * A round countdown indicator: a sweep-gradient arc drawn clockwise from 12 o'clock through angle
 * degrees, with currentNumber centered inside it. onAttachedToWindow computes arcRect, the stroke
 * width, the shader and the text baseline from the layout params, so onDraw depends on the view
 * having been attached. The setters only store values, and the view uses them on its next redraw.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import cn.obdelia.App;
import cn.obdelia.R;

import totem.util.DensityUtil;

public class CountDownProgressBar extends View {

    private int barColor = Color.RED;

    private RectF arcRect;

    private  float padding;

    /**
     * Sweep of the arc in degrees, from 0 up to the 360 that getMaxProgress reports.
     */
    private float angle;

    private Paint arcPaint;

    private Paint textPaint;

    private int progress = 0;

    private int strokeWidth;

    private int currentNumber;

    Typeface typeface;

    private Paint.FontMetrics fontMetrics;

    private float textBaseline;

    private int digitCount = 4;

    /**
     * "large" selects the 60 dp preset; any other value, including a missing attribute, selects
     * the 38 dp one.
     */
    private String sizeMode = "normal";

    public CountDownProgressBar(Context context) {
        super(context);
        initPaints();
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context.obtainStyledAttributes(attrs,
                R.styleable.apps));
        initPaints();
    }

    /**
     * Reads the first attribute of the styleable as the size mode; getString returns null when it
     * is unset, which falls through to the normal size.
     */
    private void readAttributes(TypedArray styledAttributes) {
        sizeMode = styledAttributes.getString(0);
        styledAttributes.recycle();
    }

    /**
     * barColor is applied only here, and onAttachedToWindow later installs a shader on this same
     * paint.
     */
    public void initPaints() {

        arcPaint = new Paint();
        arcPaint.setColor(barColor);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DensityUtil.sp2px(20));
        // Metrics are read after the text size is set, so the baseline computed on attach matches
        // the drawn text.
        fontMetrics = textPaint.getFontMetrics();
        textPaint.setTextAlign(Paint.Align.CENTER);
        typeface = Typeface.createFromAsset(App.getContext().getAssets(),
                "fonts/Helvetica.otf");
        textPaint.setTypeface(typeface);

    }

    public float getAngle() {
        return angle;
    }

    public int getCurrentNumber() {
        return currentNumber;
    }

    public int getMaxProgress() {
        return 360;
    }

    public float getPadding() {
        return padding;
    }

    public int getProgress() {
        return progress;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presets apply only when the width or height is a negative constant such as
        // MATCH_PARENT or WRAP_CONTENT. With exact sizes, the stroke width and padding keep their
        // current values, which are 0 unless setPadding was called.
        if (getLayoutParams().width < 0 || getLayoutParams().height < 0) {
            if ("large".equals(sizeMode)) {
                strokeWidth = DensityUtil.dip2px(getContext(),8);
                padding = DensityUtil.dip2px(getContext(),4);
                getLayoutParams().width = getLayoutParams().height = DensityUtil.dip2px(getContext(),60);
            } else {
                getLayoutParams().width = getLayoutParams().height = DensityUtil.dip2px(getContext(),38);
                strokeWidth = DensityUtil.dip2px(getContext(),1.5f);
                padding = DensityUtil.dip2px(getContext(),1.5f);
            }
        }
        // The arc is inset by padding from the size in the layout params, so 38 dp with 1.5 dp
        // padding gives a 35 dp square.
        arcRect = new RectF(padding, padding, getLayoutParams().width
                - padding, getLayoutParams().height - padding);

        // The gradient is centered on the arc rect for both sizes.
        float centerX = arcRect.centerX();
        float centerY = arcRect.centerY();

        int[] colors = new int[]{
                Color.parseColor("#7575cd"),
                Color.parseColor("#a4b2c8"),
                Color.parseColor("#e1e1df"),
                Color.parseColor("#f4cf52"),
                Color.parseColor("#ec872b"),
                Color.parseColor("#c23937"),
                Color.parseColor("#ca3284"),
                Color.parseColor("#c569c7"),
                Color.parseColor("#9169c7")};

        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, colors, null);

        arcPaint.setShader(sweepGradient);

        arcPaint.setStrokeWidth(strokeWidth);
        // Centers the text vertically: the rect top, plus half the space left after the text
        // height, minus the negative top metric. Example: rect top 4 and bottom 56 with metrics
        // top -20 and bottom 5 give 4 + (52 - 25)/2 + 20 = 37.5.
        textBaseline =  arcRect.top + (arcRect.bottom - arcRect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // -90 degrees is the top; a positive angle sweeps clockwise, and 360 closes the ring.
        canvas.drawArc(arcRect, -90, angle, false, arcPaint);
        canvas.drawText(String.valueOf(currentNumber), arcRect.centerX(), textBaseline, textPaint);

    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }

    public void setCurrentNumber(int currentNumber) {
        this.currentNumber = currentNumber;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    /**
     * progress is only stored and read back; drawing uses angle.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

}
