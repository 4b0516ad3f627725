/*
 * After the delay, this shows the fragment's reminder only if the window has focus and neither
 * menuView nor drawerView is showing; a null popup counts as not showing. This keeps the reminder
 * from stacking on another popup.
 */
package cn.obdelia.fragment;

import cn.obdelia.base.BaseActivity;

class DismissDelayTask implements Runnable {

	final DialogDismissListener listener;
	
	DismissDelayTask(DialogDismissListener l) {
		listener = l;
	}

	@Override
	public void run() {
		if (BaseActivity.windowFocused
		&& (listener.outer.menuView==null 
		|| !listener.outer.menuView.isShowing())
		&& (listener.outer.drawerView==null 
		|| !listener.outer.drawerView.isShowing())) {
			listener.outer.showReminder();
		}
	}
	
}
