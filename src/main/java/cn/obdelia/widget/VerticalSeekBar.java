package cn.obdelia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar standing upright: 0 at the bottom, max at the top. It is drawn as a normal horizontal
 * bar turned by -90 degrees, so width and height are swapped for the superclass. A bar made not
 * clickable only displays its value and ignores touches.
 */
public class VerticalSeekBar extends SeekBar {

	/**
	 * Kept here because SeekBar does not expose its listener, and the start and stop callbacks
	 * have to be sent from onTouchEvent below.
	 */
	private OnSeekBarChangeListener changeListener;

	/**
	 * False once setClickable(false) has made the bar display only.
	 */
	private boolean draggable = true;

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		draggable = clickable;
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		super.setOnSeekBarChangeListener(listener);
		changeListener = listener;
	}

	/**
	 * Same as setMax.
	 */
	public synchronized void setMaximum(int maximum) {
		setMax(maximum);
	}

	/**
	 * Sets the progress and places the thumb again. The rotated bar lays its thumb out in
	 * onSizeChanged, and a plain setProgress does not always move it.
	 */
	public synchronized void setProgressAndThumb(int progress) {
		setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	/**
	 * The finger's height sets the progress: the top edge gives max, the bottom edge 0, e.g. on a
	 * 200 px bar with max 15 a touch at y 50 gives 15 - 3 = 12 (15 * 50 / 200 is 3.75, cut to 3).
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || !draggable) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			onStartDragging();
			trackTouch(event);
			break;
		case MotionEvent.ACTION_MOVE:
			trackTouch(event);
			break;
		case MotionEvent.ACTION_UP:
			trackTouch(event);
			setPressed(false);
			onStopDragging();
			break;
		case MotionEvent.ACTION_CANCEL:
			setPressed(false);
			onStopDragging();
			break;
		}
		return true;
	}

	private void trackTouch(MotionEvent event) {
		int height = getHeight();
		if (height <= 0) {
			return;
		}
		int progress = getMax() - (int) (getMax() * event.getY() / height);
		if (progress < 0) {
			progress = 0;
		} else if (progress > getMax()) {
			progress = getMax();
		}
		setProgressAndThumb(progress);
	}

	/**
	 * A drag on the bar begins; tells the SeekBar listener.
	 */
	protected void onStartDragging() {
		if (changeListener != null) {
			changeListener.onStartTrackingTouch(this);
		}
	}

	/**
	 * A drag on the bar ends; tells the SeekBar listener.
	 */
	protected void onStopDragging() {
		if (changeListener != null) {
			changeListener.onStopTrackingTouch(this);
		}
	}
}
