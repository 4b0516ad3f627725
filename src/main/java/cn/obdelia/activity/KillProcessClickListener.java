/*
 * Dialog button listener that kills the app's own process at once when clicked, without finishing
 * any activity first.
 */
package cn.obdelia.activity;

import android.content.DialogInterface;
import android.os.Process;

class KillProcessClickListener implements DialogInterface.OnClickListener {
	final HomePageActivity activity;

	KillProcessClickListener(HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		Process.killProcess(Process.myPid());
	}
}
