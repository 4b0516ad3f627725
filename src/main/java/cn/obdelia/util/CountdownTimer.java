/*
 * Process-wide 10-second countdown driven by TimerHandler messages about every 50 ms. start posts
 * the first message. Each tick advances a rotation of 360 degrees over 10 s and recomputes the
 * remaining whole seconds, reporting both to the registered callback. At a full turn it calls
 * onFinished and resets, which clears the callback. setTimerInfo, isSameTimer and isNeedStop let
 * callers check whether the running timer belongs to their key, request id and tag. TimerHandler
 * reads and writes the package-visible fields directly.
 */
package cn.obdelia.util;

import android.os.Handler;

import totem.util.LogUtil;

public class CountdownTimer {
    public interface TimerCallback {
        void onSecondsChanged(int remainingSeconds);

        void onRotationChanged(float rotation);

        void onReset();

        void onFinished();

        void onDetached();
    }

    TimerCallback callback;
    long startTime;
    long currentTime;
    long lastTickTime;
    int remainingSeconds = 10;
    float rotation;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * instance.
     */
    private Handler handler = new TimerHandler(this);
    private boolean reset;
    private boolean stopped;

    private static CountdownTimer instance;
    private String timerKey = "";
    private long requestId;
    private String tag;

    public static CountdownTimer getInstance() {
        if (instance == null)
            instance = new CountdownTimer();
        return instance;
    }

    /**
     * Registering a different callback first sends onDetached to the old one; registering the same
     * one does nothing.
     */
    public void setCallback(int type, final TimerCallback callback) {
        if (this.callback == callback)
            return;
        if (this.callback != null && this.callback != callback) {
            this.callback.onDetached();
        }
        this.callback = callback;
    }

    public void setTimerInfo(String key, long requestId, String tag) {
        this.timerKey = key;
        this.requestId = requestId;
        this.tag = tag;
    }

    public boolean isNeedStop(String currentTag) {
        LogUtil.d("倒计时 isNeedStop  " + tag + "  " + currentTag + "");
        try {
            // A null stored tag never asks the caller to stop.
            if (tag != null && !tag.equals(currentTag)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean isSameTimer(String timerKey, long requestId) {
        // After reset the stored key is null, so this returns false for any non-null key.
        if (timerKey.equals(this.timerKey) && this.requestId == requestId) {
            return true;
        }

        return false;
    }

    /**
     * Clears timing state, key, id and callback, but leaves tag and stopped as they were.
     */
    public void reset() {
        startTime = 0;
        currentTime = 0;
        lastTickTime = 0;
        remainingSeconds = 10;
        timerKey = null;
        requestId = 0;
        rotation = 0;
        this.callback = null;
        reset = true;
    }

    public void start() {
        // Removing pending ticks before sending a new one keeps a single tick chain running.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
        reset = false;
        stopped = false;
    }

    public void stop() {
        // Pending ticks are dropped before reset clears the callback that the tick handler calls.
        handler.removeMessages(0);
        reset();
        stopped = true;
    }

    public void notifyFinish() {
        if (callback != null)
            callback.onReset();
    }

    public boolean hasElapsed() {
        // remainingSeconds first drops below 10 after one full second, so this is false during the
        // first second.
        return remainingSeconds != 10;
    }

    public boolean isReset() {
        return reset;
    }

    public boolean isStopped() {
        return stopped;
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public float getRotation() {
        return rotation;
    }
}
