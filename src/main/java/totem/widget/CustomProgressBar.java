/*
 * Draws a ring-shaped progress arc with a multicolor sweep gradient stroke, starting at the top
 * and running clockwise by the stored angle. Construction reads the size mode and auto-start flag
 * from XML, builds the paint and, when auto-start is on, calls start, which queues message 0 on a
 * ProgressHandler. onAttachedToWindow then fixes size, stroke, padding, arc bounds and gradient,
 * and onDraw relies on those bounds. The one-argument constructor reads no XML, so mode stays
 * normal and auto-start stays on.
 */
package totem.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import cn.obdelia.R;

import totem.util.DensityUtil;

@SuppressLint({ "HandlerLeak", "HandlerLeak" })
public class CustomProgressBar extends View {
	private Paint paint;
	private float padding;
	private float angle;
	private int progress = 0; // 进度条初始为0
	private String sizeMode = "normal";
	private int barColor = Color.RED;
	private int strokeWidth;
	boolean running;
	private boolean autoStart = true;

	Handler handler = new ProgressHandler(this);

	private RectF arcBounds;

	public CustomProgressBar(Context context) {
		super(context);
		initPaint();
	}

	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context.obtainStyledAttributes(attrs, R.styleable.apps));
		initPaint();
	}

	private void readAttributes(TypedArray typedArray) {
		// Index 0 is the size mode string and may be null; index 1 is the auto-start flag, default
		// true.
		sizeMode = typedArray.getString(0);
		autoStart = typedArray.getBoolean(1, true);
		typedArray.recycle();
	}

	public void initPaint() {
		paint = new Paint();
		paint.setColor(barColor);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		// At construction strokeWidth is still 0; onAttachedToWindow sets the stroke again once it
		// has computed the width.
		paint.setStrokeWidth(strokeWidth);
		if (autoStart) {
			start();
		}
	}

	/**
	 * 开始更新进度条
	 */
	public void start() {
		running = true;
		// Any pending message 0 is removed first so repeated start calls leave just one queued.
		if (handler.hasMessages(0)) {
			handler.removeMessages(0);
		}
		handler.sendEmptyMessage(0);
	}

	/**
	 * 停止更新进度条
	 */
	public void stop() {
		running = false;
	}

	public float getAngle() {
		return angle;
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

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A negative width or height means MATCH_PARENT or WRAP_CONTENT, so a fixed square is
		// chosen instead: 60dp with 8dp stroke and 4dp padding for large, otherwise 34dp with
		// 1.5dp stroke and padding.
		if (getLayoutParams().width < 0 || getLayoutParams().height < 0) {
			if ("large".equals(sizeMode)) {
				strokeWidth = DensityUtil.dip2px(getContext(), 8f);
				padding = DensityUtil.dip2px(getContext(), 4f);
				getLayoutParams().width = getLayoutParams().height = DensityUtil.dip2px(getContext(), 60f);
			} else {
				getLayoutParams().width = getLayoutParams().height = DensityUtil.dip2px(getContext(), 34f);
				strokeWidth = DensityUtil.dip2px(getContext(), 1.5f);
				padding = DensityUtil.dip2px(getContext(), 1.5f);
			}
		}
		// Inset by padding on each side; with a 68px square and 3px padding the arc box runs from
		// (3,3) to (65,65).
		arcBounds = new RectF(padding, padding, getLayoutParams().width
				- padding, getLayoutParams().height - padding);
		// The gradient center is the middle of the view.
		centerX = getLayoutParams().width / 2;
		centerY = getLayoutParams().height / 2;
		// 默认color
		int[] colors = new int[] { Color.parseColor("#7575cd"),
				Color.parseColor("#a4b2c8"), Color.parseColor("#e1e1df"),
				Color.parseColor("#f4cf52"), Color.parseColor("#ec872b"),
				Color.parseColor("#c23937"), Color.parseColor("#ca3284"),
				Color.parseColor("#c569c7"), Color.parseColor("#9169c7") };
		gradient = new SweepGradient(centerX, centerY, colors, null);
		// Once a shader is set it supplies the stroke colors, so barColor no longer shows.
		paint.setShader(gradient);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		invalidate();
	}

	// 颜色渐变的层
	SweepGradient gradient = new SweepGradient(0, 0, 0, 0);
	Matrix matrix = new Matrix();
	int centerX, centerY;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawArc(arcBounds, -90, angle, false, paint);

	}

	public void setAngle(float angle) {
		this.angle = angle;

	}

	public void setBarColor(int barColor) {
		this.barColor = barColor;
	}

	public void setPadding(float padding) {
		this.padding = padding;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	float sweepOffset;

}
