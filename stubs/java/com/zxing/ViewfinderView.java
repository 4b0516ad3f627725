// Stand-in for com.zxing.ViewfinderView, the overlay of the QR-code scanner the app carried under
// com.zxing (missing from the tree). Laid over the camera preview, it darkens everything but a
// centred square where the code is to be held, and sweeps a line across that square while
// scanning. (Decoding looks at the whole frame; the square is a guide for the user.)
package com.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderView extends View {

	private static final long ANIMATION_DELAY_MS = 20L;
	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xffffffff;
	private static final int LINE_COLOR = 0xff00ff00;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect frame = new Rect();
	private final float density;
	/** Top of the sweeping line, relative to the square; below 0 before the first sweep. */
	private int lineOffset = -1;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
	}

	/** Starts the sweep again from the top of the square. */
	public void drawViewfinder() {
		lineOffset = -1;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int side = Math.min(width, height) * 3 / 4;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		frame.set(left, top, left + side, top + side);

		paint.setColor(MASK_COLOR);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		float stroke = 2 * density;
		paint.setColor(FRAME_COLOR);
		canvas.drawRect(frame.left, frame.top, frame.right, frame.top + stroke, paint);
		canvas.drawRect(frame.left, frame.bottom - stroke, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + stroke, frame.bottom, paint);
		canvas.drawRect(frame.right - stroke, frame.top, frame.right, frame.bottom, paint);

		if (side <= 0) {
			return;
		}
		lineOffset = lineOffset < 0 ? 0 : (lineOffset + Math.max(1, (int) (3 * density))) % side;
		paint.setColor(LINE_COLOR);
		canvas.drawRect(frame.left + stroke, frame.top + lineOffset, frame.right - stroke,
				frame.top + lineOffset + stroke, paint);
		if (isShown()) {
			postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
		}
	}
}
