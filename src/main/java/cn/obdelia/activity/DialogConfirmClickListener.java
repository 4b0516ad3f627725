/*
 * Closes the confirm dialog and then finishes ConfirmOrderActivity, so confirming leaves the order
 * screen.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class DialogConfirmClickListener implements View.OnClickListener {
	
	final ConfirmOrderActivity activity;
	final ConfirmDialog2 dialog;
	
	DialogConfirmClickListener(ConfirmOrderActivity activity,ConfirmDialog2 dialog){
		this.activity=activity;
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View view) {
		// The dialog is dismissed before its owning activity finishes.
		dialog.dismiss();
		activity.finish();
	}

}
