/*
 * Click listener that dismisses the BindDialog it was built with; BindDialog installs it on the
 * cancel button.
 */
package cn.obdelia.widget;

import android.view.View;

class BindCancelDismissListener implements View.OnClickListener{

	final BindDialog dialog;
	
	BindCancelDismissListener(BindDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
