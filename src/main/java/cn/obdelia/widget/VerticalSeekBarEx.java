package cn.obdelia.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Upright volume bar of the video screens with its own drag listener. Progress changes still go
 * to a SeekBar.OnSeekBarChangeListener when one is set; SeekListener only hears where a drag
 * starts and stops.
 */
public class VerticalSeekBarEx extends VerticalSeekBar {

	/**
	 * Told when the user starts and stops dragging the bar.
	 */
	public interface SeekListener {
		void onSeekStart(VerticalSeekBarEx seekBar);

		void onSeekStop(VerticalSeekBarEx seekBar);
	}

	private SeekListener seekListener;

	public VerticalSeekBarEx(Context context) {
		super(context);
	}

	public VerticalSeekBarEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBarEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnSeekBarChangeListener(SeekListener listener) {
		seekListener = listener;
	}

	@Override
	protected void onStartDragging() {
		super.onStartDragging();
		if (seekListener != null) {
			seekListener.onSeekStart(this);
		}
	}

	@Override
	protected void onStopDragging() {
		super.onStopDragging();
		if (seekListener != null) {
			seekListener.onSeekStop(this);
		}
	}
}
