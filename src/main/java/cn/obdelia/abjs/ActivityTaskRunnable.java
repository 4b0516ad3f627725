/*
 * Wraps a call to the player state listener's resetPlayerUi in a Runnable, so that reset can be
 * scheduled or posted as a task.
 */
package cn.obdelia.abjs;

class ActivityTaskRunnable implements Runnable {
    final ProgramInfoOldActivity.PlayerStateListener task;

    ActivityTaskRunnable(ProgramInfoOldActivity.PlayerStateListener listener) {
        this.task = listener;
    }

    @Override
    public void run() {
        task.resetPlayerUi();
    }
}
