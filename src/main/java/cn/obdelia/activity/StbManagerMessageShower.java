/*
 * Runnable that shows a failure message through the activity's showError, posted by
 * StbManagerCallback for the UI thread.
 */
package cn.obdelia.activity;

class StbManagerMessageShower implements Runnable {
	final StbManagerCallback owner;
	final String message;

	StbManagerMessageShower(StbManagerCallback owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	public void run() {
		owner.activity.showError(message);
	}
}
