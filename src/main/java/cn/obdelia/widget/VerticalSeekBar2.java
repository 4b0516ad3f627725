package cn.obdelia.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Upright zoom bar of the TV check screen. It behaves as VerticalSeekBar: dragging up raises the
 * zoom, and the screen's own pinch and drag gestures move it through setProgress.
 */
public class VerticalSeekBar2 extends VerticalSeekBar {

	public VerticalSeekBar2(Context context) {
		super(context);
	}

	public VerticalSeekBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
