/*
 * Delayed step from ShareDismissListener that shows the fragment's reminder.
 */
package cn.obdelia.fragment;

class ShowReminderTask implements Runnable {

	final ShareDismissListener dismissListener;
	
	ShowReminderTask(ShareDismissListener s) {
		dismissListener = s;
	}

	@Override
	public void run() {
		dismissListener.shareClickListener.outer.showReminder();
	}
	
}
