/*
 * Runnable that dismisses the activity's popupWindow2 if one is set, printing and ignoring any
 * exception the dismissal throws.
 */
package cn.obdelia.activity;

class DismissDialogRunnable implements Runnable {
	final HomePageActivity activity;

	DismissDialogRunnable(HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		try {
			if(activity.popupWindow2 != null) {
				activity.popupWindow2.dismiss();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
