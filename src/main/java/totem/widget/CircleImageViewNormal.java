/*
 * Rounds the corners of a plain ImageView by drawing it into an offscreen bitmap and erasing the
 * four areas outside quarter circles of the stored radius before copying it out. onSizeChanged
 * supplies the width, height and radius that draw and the corner helpers use, and until it reports
 * a positive size draw paints nothing. The bitmap is cached through a SoftReference and reused
 * while its size matches.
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
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Same corner cutting as CircleImageView, but on a plain ImageView.
 */
public class CircleImageViewNormal extends ImageView {
	private Paint cutPaint, bitmapPaint;
	private int viewWidth, viewHeight, radius;
	private SoftReference<Bitmap> cacheBitmap;

	public CircleImageViewNormal(Context context) {
		super(context);
		initPaints(context);
	}

	public CircleImageViewNormal(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public CircleImageViewNormal(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context);
	}

	private void initPaints(Context context) {
		cutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		cutPaint.setColor(Color.WHITE);
		cutPaint.setAntiAlias(true);
		// DST_OUT makes the destination transparent wherever the opaque white path is drawn.
		cutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bitmapPaint.setXfermode(null);
	}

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

	/**
	 * Bottom-right cut: the corner edges, then the oval quarter from 0 degrees (right) sweeping 90
	 * to the bottom; in a 100 by 100 view the arc runs from (100,50) to (50,100).
	 */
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

		// Returning here avoids creating a bitmap with zero width or height, as happens before the
		// first layout or when the view is collapsed.
		if (viewWidth <= 0 || viewHeight <= 0)
			return;

		Bitmap cache = null;
		if (cacheBitmap != null)
			cache = cacheBitmap.get();

		if (cache == null || cache.isRecycled()
				|| cache.getWidth() != viewWidth
				|| cache.getHeight() != viewHeight) {
			if (cache != null)
				cache.recycle();
			cache = Bitmap.createBitmap(viewWidth, viewHeight,
					Bitmap.Config.ARGB_4444);
			cacheBitmap = new SoftReference<Bitmap>(cache);
		} else {
			// A reused bitmap is cleared so areas the image does not cover, including the cut
			// corners, don't keep old pixels.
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
		viewHeight = h;
		// Radius is half the shorter side; a 120 by 80 view gets 40.
		radius = (viewWidth <= viewHeight ? viewWidth : viewHeight) / 2;
	}
}
