/*
 * Dismisses the given ConfirmDialog2 on click and leaves CustomLoginActivity open on its current
 * screen.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class DismissClickListener implements View.OnClickListener {
	
	final CustomLoginActivity activity;
	final ConfirmDialog2 dialog;
	
	DismissClickListener(CustomLoginActivity activity,ConfirmDialog2 dialog){
		this.activity=activity;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
