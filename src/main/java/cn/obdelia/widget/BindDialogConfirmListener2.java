package cn.obdelia.widget;

import android.view.View;

/**
 * Default confirm action: closes the dialog.
 */
class BindDialogConfirmListener2 implements View.OnClickListener{

	final BindDialog dialog;
	
	BindDialogConfirmListener2(BindDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
