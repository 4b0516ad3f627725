/*
 * Runs 150 ms after a tap and opens the remote control only when cachedTimeB minus cachedTimeA,
 * the press length recorded by DragTouchListener, is under 180 ms.
 */
package cn.obdelia.abjs;

class ClickTimeCheckRunnable implements Runnable {

    ClickTimeCheckRunnable(DelayedClickListener delayedClickListener) {
        owner = delayedClickListener;
    }

    final DelayedClickListener owner;

    @Override
    public void run() {
        if (owner.activity.cachedTimeB - owner.activity.cachedTimeA < 180) {
            owner.activity.openRemoteControl();
        }
    }
}
