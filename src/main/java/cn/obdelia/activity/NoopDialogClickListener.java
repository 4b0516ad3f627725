/*
 * Dialog button listener with an empty onClick, for buttons whose press needs no action of its
 * own.
 */
package cn.obdelia.activity;

import android.content.DialogInterface;

class NoopDialogClickListener implements DialogInterface.OnClickListener {
	final HomePageActivity activity;
	
	NoopDialogClickListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
