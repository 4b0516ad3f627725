/*
 * Opens the remote control only for a short tap: the gap between the activity's recorded touch-up
 * and touch-down times must be under 180, and checkLoginAndCity must pass.
 */
package cn.obdelia.activity;

class DelayedPanelTask implements Runnable {
	final ShowPanelClickListener showPanelClickListener;

	DelayedPanelTask(final ShowPanelClickListener showPanelClickListener) {
	    super();
	    this.showPanelClickListener = showPanelClickListener;
	}

	@Override
	public void run() {
	    long touchTime = this.showPanelClickListener.activity.touchUpTime - this.showPanelClickListener.activity.touchDownTime;
	    // checkLoginAndCity is called only when the gap is short, because && skips it after a
	    // false first test.
	    if (touchTime < 180 && this.showPanelClickListener.activity.checkLoginAndCity()) {
		this.showPanelClickListener.activity.openRemoteControl();
	    }
	}
    }
