/*
 * Gives the inherited image drawing rounded corners. draw renders the parent class's output into
 * an offscreen ARGB_4444 bitmap, erases the four corner areas outside quarter circles of the
 * stored radius, then copies the bitmap to the real canvas. onSizeChanged sets the width, height
 * and radius that draw and the corner helpers read. The bitmap is held through a SoftReference and
 * reused while its size still matches the view.
 */
package totem.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.lang.ref.SoftReference;

/**
 * 圆角图片
 */
public class CircleImageView extends HighlightImageView {
	private Paint cutPaint, bitmapPaint;
	private int viewWidth, viewHeight, radius;
	private SoftReference<Bitmap> cacheBitmap;

	public CircleImageView(Context context) {
		super(context);
		initPaints(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context);
	}

	private void initPaints(Context context) {
		cutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		cutPaint.setColor(Color.WHITE);
		cutPaint.setAntiAlias(true);
		cutPaint.setFilterBitmap(true);
		cutPaint.setDither(true);
		// DST_OUT clears destination pixels wherever this paint draws, so each corner path becomes
		// transparent; the white color only makes the source fully opaque so the clearing is
		// complete.
		cutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bitmapPaint.setXfermode(null);
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
		bitmapPaint.setDither(true);

	}

	/**
	 * Region between the top-left corner and the arc: two straight edges to the corner, then the
	 * quarter of the 2r by 2r oval from the top (-90) sweeping back to the left (180); with radius
	 * 50 the cut touches (0,50) and (50,0).
	 */
	private void drawTopLeftCorner(Canvas canvas) {

		// 创建圆弧切除路径
		Path path = new Path();
		path.moveTo(0, radius);
		path.lineTo(0, 0);
		path.lineTo(radius, 0);
		path.arcTo(new RectF(0, 0, radius * 2, radius * 2), -90, -90);
		path.close();

		// 绘制路径
		canvas.drawPath(path, cutPaint);
	}

	private void drawBottomLeftCorner(Canvas canvas) {

		// 创建圆弧切除路径
		Path path = new Path();
		path.moveTo(0, viewHeight - radius);
		path.lineTo(0, viewHeight);
		path.lineTo(radius, viewHeight);
		path.arcTo(new RectF(0, viewHeight - radius * 2, 0 + radius * 2,
				getHeight()), 90, 90);
		path.close();

		// 绘制路径
		canvas.drawPath(path, cutPaint);
	}

	private void drawBottomRightCorner(Canvas canvas) {

		// 创建圆弧切除路径
		Path path = new Path();
		path.moveTo(viewWidth - radius, viewHeight);
		path.lineTo(viewWidth, viewHeight);
		path.lineTo(viewWidth, viewHeight - radius);
		path.arcTo(new RectF(viewWidth - radius * 2, viewHeight - radius * 2,
				viewWidth, viewHeight), 0, 90);
		path.close();

		// 绘制路径
		canvas.drawPath(path, cutPaint);
	}

	private void drawTopRightCorner(Canvas canvas) {
		// 创建圆弧切除路径

		Path path = new Path();
		path.moveTo(viewWidth, radius);
		path.lineTo(viewWidth, 0);
		path.lineTo(viewWidth - radius, 0);
		path.arcTo(new RectF(viewWidth - radius * 2, 0, viewWidth, radius * 2),
				-90, 90);
		path.close();

		// 绘制路径
		canvas.drawPath(path, cutPaint);
	}

	@Override
	public void draw(Canvas canvas) {

		Bitmap cache = null;
		if (cacheBitmap != null)
			cache = cacheBitmap.get();
		// A new bitmap is needed when the soft reference was cleared, the bitmap was recycled or
		// the view size changed; otherwise the old one is wiped to transparent so last frame's
		// pixels don't show in the cut corners.
		if (cache == null || cache.isRecycled()
				|| cache.getWidth() != viewWidth
				|| cache.getHeight() != viewHeight) {
			if (cache != null)
				cache.recycle();
			cache = Bitmap.createBitmap(viewWidth, viewHeight,
					Bitmap.Config.ARGB_4444);
			cacheBitmap = new SoftReference<Bitmap>(cache);
		} else {
			cache.eraseColor(Color.TRANSPARENT);
		}

		Canvas offcanvas = new Canvas(cache);
		super.draw(offcanvas);

		drawTopLeftCorner(offcanvas);
		drawTopRightCorner(offcanvas);
		drawBottomLeftCorner(offcanvas);
		drawBottomRightCorner(offcanvas);
		canvas.drawBitmap(cache, 0, 0, bitmapPaint);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		// Zero sizes are raised to 1 so a zero-size layout still gives Bitmap.createBitmap in draw
		// a 1 by 1 size.
		if (viewWidth == 0) {
			viewWidth++;
		}
		viewHeight = h;
		if (viewHeight == 0) {
			viewHeight++;
		}
		// Half the shorter side: a square view becomes a circle, while a 200 by 120 view gets
		// radius 60 and keeps straight edges between the corners.
		radius = (viewWidth <= viewHeight ? viewWidth : viewHeight) / 2;
	}
}
