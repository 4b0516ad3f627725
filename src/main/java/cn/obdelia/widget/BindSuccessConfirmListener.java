/*
 * Click listener that dismisses its BindSuccessDialog; that dialog installs it on the confirm
 * button, its only visible button.
 */
package cn.obdelia.widget;

import android.view.View;

class BindSuccessConfirmListener implements View.OnClickListener{

	final BindSuccessDialog dialog;
	
	BindSuccessConfirmListener(BindSuccessDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
