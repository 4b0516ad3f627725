/*
 * A LinearLayout that rounds two of its corners by drawing itself and its children into an
 * offscreen bitmap, erasing the corner areas there, and copying the bitmap to the real canvas. The
 * radius defaults to 10 dp and can come from the round_angle attributes; upAndDown picks the top
 * pair or the bottom pair. viewWidth and viewHeight come from onSizeChanged and size both the
 * bitmap and the corner paths, so drawing relies on a finished layout.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.obdelia.R;

import java.lang.ref.SoftReference;

import totem.util.DensityUtil;

public class RoundAngLinnerLayout extends LinearLayout {

	private int viewWidth;
	private int viewHeight;
	private Paint fillPaint, maskPaint;// 两个画笔，一个填充颜色，一个将颜色叠加到目在图像上方
	private int angleSize;// 角的尺寸
	private boolean upAndDown; // 是否是上下圆角

	/**
	 * 缓存绘制用的位图
	 */
	private SoftReference<Bitmap> cacheBitmap;

	public RoundAngLinnerLayout(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public RoundAngLinnerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public RoundAngLinnerLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		// 填充画笔的初始化
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// With DST_OUT only the alpha counts: opaque white fully removes the layout's pixels
		// wherever a corner path is filled.
		fillPaint.setColor(Color.WHITE);
		fillPaint.setAntiAlias(true);
		// 这就是将已有的图像正在绘制的图像切割
		fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		// 图形画笔的初始化
		maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// A null mode gives ordinary drawing, so the finished bitmap, transparent corners
		// included, is laid over the screen.
		maskPaint.setXfermode(null);

		// 将dip转换为像素
		angleSize = DensityUtil.dip2px(context, 10);

		// Without attributes upAndDown keeps its default false, so instances built in code cut the
		// bottom corners until setUpAndDown is called.
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.round_angle);
			angleSize = a.getDimensionPixelSize(
					R.styleable.round_angle_angleSize, angleSize);
			upAndDown = a.getBoolean(R.styleable.round_angle_upAndDown, true);
			// The TypedArray is recycled once both values are read.
			a.recycle();
		}

	}

	/**
	 * Runs from (0,a) up to the corner and across to (a,0), then along the arc of the 2a square
	 * from its top point counterclockwise to its left point; closing leaves the sliver between the
	 * square corner and the curve. With a = 10 the arc centre is (10,10).
	 */
	private void drawTopLeftCorner(Canvas canvas) {
		Path fillPath = new Path();
		// 起始画笔的地方
		fillPath.moveTo(0, angleSize);
		fillPath.lineTo(0, 0);
		fillPath.lineTo(angleSize, 0);

		//逆时针
		fillPath.arcTo(new RectF(0, 0, angleSize * 2, angleSize * 2),-90 ,-90);

		fillPath.close();
		canvas.drawPath(fillPath, fillPaint);
	}

	/**
	 * Same sliver at the bottom-left: the arc sweeps from the circle's bottom point (a,h) to its
	 * left point (0,h-a).
	 */
	private void drawBottomLeftCorner(Canvas canvas) {
		Path fillPath = new Path();
		// 从这个点开始画
		fillPath.moveTo(0, viewHeight - angleSize);
		fillPath.lineTo(0, viewHeight);
		fillPath.lineTo(angleSize, viewHeight);

		//顺时针

		fillPath.arcTo(new RectF(0, viewHeight - angleSize * 2, angleSize * 2
				+ 0, getHeight()), 90, 90);

		fillPath.close();
		canvas.drawPath(fillPath, fillPaint);
	}

	/**
	 * The arc goes from the right point (w,h-a) clockwise to the bottom point (w-a,h), closing the
	 * bottom-right sliver.
	 */
	private void drawBottomRightCorner(Canvas canvas) {
		Path fillPath = new Path();
		fillPath.moveTo(viewWidth - angleSize, viewHeight);
		fillPath.lineTo(viewWidth, viewHeight);
		fillPath.lineTo(viewWidth, viewHeight - angleSize);


		//viewWidth 表示宽  viewHeight表示高
		//顺时针
		fillPath.arcTo(new RectF(viewWidth - angleSize * 2, viewHeight
				- angleSize * 2, viewWidth, viewHeight), 0, 90);


		fillPath.close();
		canvas.drawPath(fillPath, fillPaint);
	}

	/**
	 * The arc goes from the top point (w-a,0) clockwise to the right point (w,a), closing the
	 * top-right sliver.
	 */
	private void drawTopRightCorner(Canvas canvas) {
		Path fillPath = new Path();

		fillPath.moveTo(viewWidth, angleSize);
		fillPath.lineTo(viewWidth, 0);
		fillPath.lineTo(viewWidth - angleSize, 0);

		//顺时针
		fillPath.arcTo(new RectF(viewWidth - angleSize * 2, 0, viewWidth,
				angleSize * 2 + 0), -90, 90);


		fillPath.close();
		canvas.drawPath(fillPath, fillPaint);
	}

	@Override
	/**
	 *  @param  canvas 这里是画布的作用，就相当于一张白纸，我们脑子里想要画什么就在这个白纸上画什么。
	 */
	public void draw(Canvas canvas) {
		Bitmap bitmap = null;
		// The soft reference lets the cached bitmap be reclaimed under memory pressure; it is
		// rebuilt when reclaimed, recycled or when the view size changed.
		if (cacheBitmap != null) {
			// 得到存储的数据
			bitmap = cacheBitmap.get();
		}
		// getWidth() 因为画圆角要把宽度和高度都要算进去
		if (bitmap == null || bitmap.isRecycled()
				|| bitmap.getWidth() != viewWidth
				|| bitmap.getHeight() != viewHeight) {
			// 回收（如果曾经用过的话）
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			// 就创建一个位图
			bitmap = Bitmap.createBitmap(viewWidth, viewHeight,
					Bitmap.Config.ARGB_8888);// 32bit
			// ARGB_8888 keeps the alpha channel the corner cut needs, at 4 bytes per pixel: 400 by
			// 200 uses 320,000 bytes.
			cacheBitmap = new SoftReference<Bitmap>(bitmap);
		} else {
			// 复用缓存的位图前先清空
			bitmap.eraseColor(0);
		}
		// 弄一个画布
		Canvas bmpCanvas = new Canvas(bitmap);
		// Children land in the bitmap before the corners are cut, so the cut removes their pixels
		// too; a reused bitmap was cleared to transparent so the previous frame does not show.
		super.draw(bmpCanvas);
		// 这里拿到的是上下角
		// upAndDown — true if two corner is upside, false if two corner is
		// downside
		if (upAndDown) {
			drawTopLeftCorner(bmpCanvas);
			drawTopRightCorner(bmpCanvas);
		} else {
			drawBottomLeftCorner(bmpCanvas);
			drawBottomRightCorner(bmpCanvas);
		}
		// 画在屏幕上，真正的体现出来
		canvas.drawBitmap(bitmap, 0, 0, maskPaint);

	}

	public int getAngleSize() {
		return angleSize;
	}

	/**
	 * These sizes are what draw() compares against the cached bitmap, so a resize forces a new
	 * one.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 当前视图的大小大小
		this.viewWidth = w;
		this.viewHeight = h;
	}

	public void setAngleSize(int angleSize) {
		// Only stores the radius; it shows on the next draw.
		this.angleSize = angleSize;
	}

	/**
	 * true if two corner is upside, false if two corner is downside
	 *
	 * @param upAndDown
	 */
	public void setUpAndDown(boolean upAndDown) {
		this.upAndDown = upAndDown;
		// 刷一下
		invalidate();
	}

}
