package totem.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Animation ticks of CustomProgressBar: while the bar runs, each message 0 grows the arc by one
 * step until the circle is closed, turns the colour gradient a step further, redraws and queues the
 * next tick.
 */
class ProgressHandler extends Handler {

    private static final int TICK_MS = 30;
    private static final int ARC_STEP = 12;
    private static final float ROTATE_STEP = 10f;

    private final CustomProgressBar bar;

    ProgressHandler(CustomProgressBar bar) {
        super(Looper.getMainLooper());
        this.bar = bar;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0 || !bar.running) {
            return;
        }
        int progress = Math.min(bar.getProgress() + ARC_STEP, bar.getMaxProgress());
        bar.setProgress(progress);
        bar.setAngle(progress);

        bar.sweepOffset = (bar.sweepOffset + ROTATE_STEP) % 360f;
        bar.matrix.setRotate(bar.sweepOffset, bar.centerX, bar.centerY);
        bar.gradient.setLocalMatrix(bar.matrix);

        bar.invalidate();
        sendEmptyMessageDelayed(0, TICK_MS);
    }
}
