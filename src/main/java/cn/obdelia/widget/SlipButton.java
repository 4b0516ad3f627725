/*
 * Toggle switch drawn from one background bitmap per state and a handle bitmap, keeping its state
 * in its own checked field rather than in CheckBox's. onTouchEvent drags the handle and treats a
 * short, still touch as a click; otherwise it animates the handle toward a side on release. The
 * animation runs as a chain of Handler messages about 16 ms apart and commits the state through
 * setChecked once the handle reaches an end. setChecked moves the handle, swaps the background and
 * notifies both listeners.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.obdelia.R;

import totem.util.DensityUtil;

public class SlipButton extends CheckBox {

	/**
	 * Actual state, starting true; isChecked returns this instead of the superclass state.
	 */
	private boolean checked = true;
	/**
	 * Side the handle would land on if released now; set on ACTION_DOWN and updated on every
	 * ACTION_MOVE.
	 */
	private boolean pendingChecked;
	private CompoundButton.OnCheckedChangeListener checkedListener;
	private CompoundButton.OnCheckedChangeListener widgetCheckedListener;

	private Paint paint;
	private RectF bounds;

	private Bitmap currentHandle;
	private Bitmap currentBackground;
	private Bitmap bitmapOn;
	private Bitmap bitmapOff;
	private Bitmap bitmapHandle;
	private Bitmap bitmapHandlePressed;
	private ClickRunnable clickRunnable;
	private boolean notifying;

	private float bitmapWidth;
	private float bitmapHeight;
	private float handleWidth;

	/**
	 * Left edge of the handle in pixels, clamped to minThumbX..maxThumbX by drags and by the
	 * animation.
	 */
	private float thumbX;
	private float minThumbX;
	private float maxThumbX;

	private float downX;
	private float downY;
	private float downThumbX;

	private int tapTimeout;
	private int touchSlop;

	private boolean animating;
	private float animPosition;
	private float animVelocity;

	private float animDistance;
	private final float flingThreshold = 350.0F;
	private final int fullAlpha = 0xFF;
	private int drawAlpha = fullAlpha;

	public SlipButton(Context context) {
		this(context, null);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public SlipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private final class AnimationStep implements Runnable {
		AnimationStep() {}

		@Override
		public void run() {
			if (animating) {
				stepAnimation();
				postFrame(this);
			}
		}
	}

	private class ClickRunnable implements Runnable {
		ClickRunnable() {}

		@Override
		public void run() {
			performClick();
		}
	}

	/**
	 * Clearing the flag keeps a step in progress from rescheduling, and removing messages with
	 * what 1000 drops the queued step.
	 */
	private void stopAnimation() {
		animating = false;
		handler.removeMessages(1000);
	}

	private void initView(Context context, AttributeSet attrs) {
		paint = new Paint();
		paint.setColor(Color.WHITE);

		Resources res = context.getResources();

		// The track is 56x32 dp and the handle a 32 dp square, so the handle travels about 24 dp.
		int pxW = DensityUtil.dip2px(56.0F);
		int pxH = DensityUtil.dip2px(32.0F);

		// In onTouchEvent a touch shorter than this, moving less than touchSlop on each axis,
		// counts as a tap.
		tapTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		bitmapOn = BitmapFactory.decodeResource(res, R.drawable.bt_toggleon);
		bitmapOff = BitmapFactory.decodeResource(res, R.drawable.bt_toggleoff);
		bitmapHandle = BitmapFactory.decodeResource(res, R.drawable.bt_handle);
		bitmapHandlePressed = BitmapFactory.decodeResource(res, R.drawable.bt_handle);

		bitmapOn = Bitmap.createScaledBitmap(bitmapOn, pxW, pxH, true);
		bitmapOff = Bitmap.createScaledBitmap(bitmapOff, pxW, pxH, true);
		bitmapHandle = Bitmap.createScaledBitmap(bitmapHandle, pxH, pxH, true);
		bitmapHandlePressed = Bitmap.createScaledBitmap(bitmapHandlePressed, pxH, pxH, true);

		currentHandle = bitmapHandle;
		currentBackground = checked ? bitmapOn : bitmapOff;

		bitmapWidth = bitmapOn.getWidth();
		bitmapHeight = bitmapOn.getHeight();
		handleWidth = bitmapHandle.getWidth();

		minThumbX = 0;
		maxThumbX = bitmapWidth - handleWidth;
		thumbX = checked ? maxThumbX : minThumbX;

		final float density = res.getDisplayMetrics().density;
		// At density 2 this is 350*2+0.5 = 700.5, truncated to 700 px per second.
		animDistance = (int) (flingThreshold * density + 0.5F);

		// Setting a fixed bounds for the composite drawing operations
		bounds = new RectF(0, 0, bitmapWidth, bitmapHeight);
	}

	private void startAnimation(boolean toChecked) {
		stopAnimation();
		animating = true;
		animVelocity = toChecked ? animDistance : -animDistance;
		animPosition = thumbX;
		// The first step runs at once on the calling thread; later ones arrive through the
		// handler.
		new AnimationStep().run();
	}

	/**
	 * Assumes 16 ms per frame: at 700 px/s each step moves 11.2 px. Reaching either end clamps the
	 * position, stops the chain and commits that side, so the state changes only once the handle
	 * lands.
	 */
	private void stepAnimation() {
		animPosition += animVelocity * 16.0F / 1000.0F;

		if (animPosition <= minThumbX) {
			stopAnimation();
			animPosition = minThumbX;
			setCheckedDelayed(false);
		} else if (animPosition >= maxThumbX) {
			stopAnimation();
			animPosition = maxThumbX;
			setCheckedDelayed(true);
		}

		thumbX = animPosition;
		invalidate();
	}

	private void setCheckedDelayed(final boolean checked) {
		postDelayed(new Runnable() {

			public void run() {
				setChecked(checked);
			}
		}, 10L);
	}

	/**
	 * Runs the Runnable carried by messages with what 1000, the code that postFrame sends and
	 * stopAnimation removes.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				((Runnable) msg.obj).run();
				break;

			default:
				break;
			}
		}

	};

	public void postFrame(Runnable runnable) {

		Message msg = new Message();
		msg.what = 1000;
		msg.obj = runnable;
		handler.sendMessageDelayed(msg, 1000L / 60L);
	}

	@Override
	public boolean isChecked() {
		return this.checked;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Background and handle are drawn into one layer with alpha drawAlpha, so both fade
		// together when disabled.
		canvas.saveLayerAlpha(this.bounds, this.drawAlpha, Canvas.MATRIX_SAVE_FLAG |
		                Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
		                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
		                Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		canvas.drawBitmap(this.currentBackground, 0.0F, 0.0F, this.paint);
		canvas.drawBitmap(this.currentHandle, this.thumbX, 0.0F, this.paint);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure specs are ignored: the view is always the scaled background's size.
		setMeasuredDimension((int) bitmapWidth, (int) bitmapHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dx, dy, duration;

		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();
		dx = Math.abs(x - downX);
		dy = Math.abs(y - downY);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			ViewParent parent = this.getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}

			downX = x;
			downY = y;
			currentHandle = bitmapHandlePressed;
			stopAnimation();
			pendingChecked = checked;
			// Drags start from the rest position of the current state, not from where an animation
			// was stopped.
			downThumbX = checked ? maxThumbX : minThumbX;

			break;
		case MotionEvent.ACTION_UP:
			currentHandle = bitmapHandle;

			duration = ev.getEventTime() - ev.getDownTime();

			// A short, still touch is a click: it is posted to the queue, or run directly if post
			// returns false.
			if (dy < touchSlop && dx < touchSlop &&
			                duration < tapTimeout) {

				if (clickRunnable == null) {
					clickRunnable = new ClickRunnable();
				}

				if (!this.post(clickRunnable)) {
					performClick();
				}
			} else {
				// Otherwise the thumb settles toward the side chosen by the last MOVE. If no MOVE
				// happened, it settles toward the current state.
				startAnimation(pendingChecked);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			duration = ev.getEventTime() - ev.getDownTime();

			// The handle follows the finger relative to the down point and is clamped to the
			// track.
			thumbX = downThumbX + ev.getX() - downX;
			if (this.thumbX >= this.maxThumbX) {
				this.thumbX = this.maxThumbX;
			}
			if (this.thumbX <= this.minThumbX) {
				this.thumbX = this.minThumbX;
			}
			// Beyond half the travel the release side is checked: with a 112 track and a 64
			// handle, thumbX above 24 means checked.
			pendingChecked = thumbX > bitmapWidth / 2.0f - handleWidth / 2.0f;
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			currentHandle = bitmapHandle;
			startAnimation(checked);
			break;
		default:
			break;
		}

		invalidate();
		// Returns isEnabled(), so events count as handled only while enabled.
		return isEnabled();
	}

	@Override
	public boolean performClick() {
		// Starts the animation toward the opposite state; the state itself changes when the handle
		// lands, and no superclass click handling runs.
		startAnimation(!checked);
		return true;
	}

	@Override
	public void setChecked(boolean checked) {
		// Nothing happens when the state is unchanged, so listeners fire only on real changes.
		if (this.checked != checked) {
			this.checked = checked;
			this.thumbX = (this.checked ? this.maxThumbX : this.minThumbX);
			this.currentBackground = (this.checked ? this.bitmapOn : this.bitmapOff);
			invalidate();
			// If a listener calls setChecked again, the nested change applies but sends no
			// notification.
			if (!(this.notifying)) {
				this.notifying = true;
				if (this.checkedListener != null) {
					this.checkedListener.onCheckedChanged(this, this.checked);
				}
				if (this.widgetCheckedListener != null) {
					this.widgetCheckedListener.onCheckedChanged(this, this.checked);
				}
				this.notifying = false;
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Disabled switches draw at alpha 85 of 255, one third.
		this.drawAlpha = (enabled ? this.fullAlpha : 85);
		super.setEnabled(enabled);
	}

	@Override
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		this.checkedListener = listener;
	}

	void setOnCheckedChangeWidgetListener(CompoundButton.OnCheckedChangeListener listener) {
		this.widgetCheckedListener = listener;
	}

	@Override
	public void toggle() {
		setChecked(!this.checked);
	}
}
