/*
 * Connects CountdownTimer callbacks to HomePageAdapter. Finishing resets the playing state, a
 * reset releases the adapter, and detaching stops all pending progress ticks before resetting.
 * Second and rotation updates are ignored.
 */
package cn.obdelia.adapter;

import cn.obdelia.util.CountdownTimer;

/**
 * Countdown timer callbacks that reset the adapter's playing state.
 *
 * @see cn.obdelia.util.CountdownTimer
 */
class CountdownListenerAdapter implements CountdownTimer.TimerCallback {

    final HomePageAdapter owner;

    CountdownListenerAdapter(HomePageAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onSecondsChanged(int seconds) {
    }

    @Override
    public void onRotationChanged(float rotation) {

    }

    @Override
    public void onFinished() {
        owner.resetPlaying();
    }

    @Override
    public void onReset() {
        owner.release();
    }

    @Override
    public void onDetached() {
        // Each progress handler loses only its queued message 0.
        for (int i : owner.progressHandlers.keySet()) {
            owner.progressHandlers.get(i).removeMessages(0);
        }
        owner.resetPlaying();
    }

}
