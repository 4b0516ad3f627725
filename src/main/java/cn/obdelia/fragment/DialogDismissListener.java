/*
 * When the dialog is dismissed, this schedules a DismissDelayTask one second later on a new
 * Handler bound to the calling thread's looper; that task may then show the fragment's reminder.
 */
package cn.obdelia.fragment;

import android.content.DialogInterface;
import android.os.Handler;

class DialogDismissListener implements DialogInterface.OnDismissListener {

	final ProgramInfoFragment outer;
	
	DialogDismissListener(ProgramInfoFragment o) {
		outer = o;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		new Handler().postDelayed(new DismissDelayTask(this), 1000);
	}
	
}
