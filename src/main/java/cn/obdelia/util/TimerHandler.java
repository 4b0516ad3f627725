/*
 * Drives CountdownTimer: each message updates its rotation and remaining seconds and then
 * schedules the next tick 50 ms later, until a full turn finishes the timer.
 */
package cn.obdelia.util;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {
    final CountdownTimer timer;

    TimerHandler(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        // The first message only records the start time; no progress is reported yet.
        if (timer.startTime == 0) {
            timer.startTime = System.currentTimeMillis();
            timer.lastTickTime = timer.startTime;
        } else {
            timer.currentTime = System.currentTimeMillis();

            long delta = timer.currentTime - timer.lastTickTime;
            // A 50 ms gap is 0.005 of the 10 s span, adding 1.8 degrees.
            float tickPercent = delta / 1000.0f / 10.0f;
            timer.rotation += tickPercent * 360.0f;
            timer.callback.onRotationChanged(timer.rotation);

            // With 3500 ms elapsed, this yields 10 - 3 = 7.
            timer.remainingSeconds = 10 - (int) ((timer.currentTime - timer.startTime) / 1000.0f);
            timer.callback.onSecondsChanged(timer.remainingSeconds);
            int seconds = timer.remainingSeconds;

            timer.lastTickTime = timer.currentTime;
        }

        // Reaching a full turn finishes and resets the timer and sends no further message, which
        // ends the tick chain.
        if (timer.rotation >= 360.0f) {
            timer.callback.onFinished();
            timer.reset();
        } else {
            sendEmptyMessageDelayed(0, 50);
        }
    }
}
