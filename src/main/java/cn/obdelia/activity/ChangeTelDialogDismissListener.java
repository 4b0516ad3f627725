/*
 * Click listener that closes the ConfirmDialog2 it was built with; ChangeTelResponseHandler
 * attaches it to the confirm button of its number-in-use dialog.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class ChangeTelDialogDismissListener implements View.OnClickListener {
	private final ConfirmDialog2 dialog;
	private final ChangeTelResponseHandler handler;
	ChangeTelDialogDismissListener(ChangeTelResponseHandler handler,ConfirmDialog2 dialog){
		this.handler = handler;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
	}
	
	
}
