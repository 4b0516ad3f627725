/*
 * Draws a ring with a spinning color gradient as a loading indicator. init reads the diameter and
 * a color mode from layout attributes, then builds a sweep gradient centered on the ring and a
 * stroke paint that uses it. onDraw draws the arc and calls invalidate on every pass, so it
 * redraws continuously. Once the arc is a full circle, each frame turns the gradient by 8 degrees.
 * setVisibility resets the angles and the gradient rotation, so the animation starts again from
 * zero.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import cn.obdelia.R;

public class LoadingCircle extends View {
	private RectF bounds;
	private Paint arcPaint;
	private float startAngle;
	private float sweepAngle;
	private int diameter;
	private boolean alternateColors;
	private float rotation;
	private Shader gradient;
	private Matrix rotateMatrix;
	private float centerX;
	private float centerY;

	public LoadingCircle(Context context) {
		super(context);
		sweepAngle = 360;
		rotateMatrix = new Matrix();
		init(context, null);
	}

	public LoadingCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		sweepAngle = 360;
		rotateMatrix = new Matrix();
		init(context, attrs);
	}

	public LoadingCircle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		sweepAngle = 360;
		rotateMatrix = new Matrix();
		init(context, attrs);
	}

	/**
	 * With no attributes, as from the one-argument constructor, diameter stays 0 and the bounds
	 * shrink to the single point 2,2.
	 */
	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.circle_view);
			// Attributes are read by index within the circle_view styleable: index 0 is the
			// diameter, defaulting to 2 pixels, and index 1 chooses the alternate palette.
			diameter = a.getDimensionPixelSize(0, 2);
			alternateColors = a.getBoolean(1, false);
			a.recycle();
		}
		// Integer division, so an odd diameter such as 41 gives a center of 20.
		centerX = centerY = diameter / 2;
		// The 2-pixel offset leaves room for the 3-pixel stroke, which reaches half its width
		// outside the oval; for example, a diameter of 40 gives bounds from 2 to 42.
		bounds = new RectF(2, 2, diameter + 2, diameter + 2);

		Paint bgPaint = new Paint();
		bgPaint.setAntiAlias(true);
		bgPaint.setStyle(Paint.Style.STROKE);
		bgPaint.setStrokeWidth(0);
		// In alternate mode, setVisibility sets sweepAngle to 0 and onDraw grows it by 8 degrees
		// per frame, so the ring takes 45 frames to close before the gradient starts turning.
		if (alternateColors) {
			int colors[] = new int[] { Color.parseColor("#00000000"), Color.parseColor("#fd8b62"), Color.parseColor("#fef6cd"), Color.parseColor("#fef6cd") };
			gradient = new SweepGradient(centerX, centerY, colors, null);
		} else {
			int colors[] = new int[] { Color.parseColor("#7575cd"), Color.parseColor("#a4b2c8"), Color.parseColor("#e1e1df"), Color.parseColor("#f4cf52"), Color.parseColor("#ec872b"),
					Color.parseColor("#c23937"), Color.parseColor("#ca3284"), Color.parseColor("#c569c7"), Color.parseColor("#9169c7") };
			gradient = new SweepGradient(centerX, centerY, colors, null);
		}
		arcPaint = new Paint();
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(3);
		arcPaint.setAntiAlias(true);
		arcPaint.setShader(gradient);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(6);
	}

	private void drawArc(Canvas canvas, RectF oval, boolean useCenter, Paint paint) {
		canvas.drawArc(oval, startAngle, sweepAngle, useCenter, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.parseColor("#00000000"));
		drawArc(canvas, bounds, false, arcPaint);
		// In default mode sweepAngle keeps the 360 set by the constructor, so only the rotation
		// branch runs.
		if (sweepAngle < 360) {
			if (alternateColors)
				sweepAngle += 8f;
		} else {
			rotateMatrix.setRotate(rotation, centerX, centerY);
			gradient.setLocalMatrix(rotateMatrix);
			// rotation wraps back to 0 at 360, so one full turn takes 45 frames.
			rotation += 8f;
			if (rotation >= 360)
				rotation = 0;
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		// The view is always a square of diameter plus 6 pixels: super.onMeasure with EXACTLY
		// specs overrides the size set above, whatever the parent offers. A diameter of 40 gives
		// 46 by 46.
		int childWidthSize = (diameter + 6);
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

	@Override
	public void setVisibility(int visibility) {
		startAngle = 0;
		if (alternateColors)
			sweepAngle = 0;
		rotation = 0;
		rotateMatrix.reset();
		gradient.setLocalMatrix(rotateMatrix);
		super.setVisibility(visibility);
	};
}
