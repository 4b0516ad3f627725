/*
 * Click listener that dismisses its BindDialog; BindDialog installs it as the default action of
 * the confirm button.
 */
package cn.obdelia.widget;

import android.view.View;

class BindConfirmDismissListener implements View.OnClickListener{

	final BindDialog dialog;
	
	BindConfirmDismissListener(BindDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
