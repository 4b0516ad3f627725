/*
 * Opens the remote control only when the last press was short, measured from anchorOffset (press)
 * to anchorTime (release), both set by FloatingViewTouchListener. For example, a press lasting 120
 * ms opens it, while a 400 ms drag does not.
 */
package cn.obdelia.activity;

class ProgramInfoDelayedCheckTask implements Runnable {
    final ProgramInfoClickListener clickListener;

    ProgramInfoDelayedCheckTask(ProgramInfoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void run() {
        // A short press (under 180 ms) counts as a click.
        if (this.clickListener.activity.anchorTime - this.clickListener.activity.anchorOffset < 180L) {
            this.clickListener.activity.openRemoteControl();
        }

    }
}
