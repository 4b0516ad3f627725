package cn.obdelia.widget;

import android.view.View;

/**
 * Default cancel action: closes the dialog.
 */
class BindDialogCancelListener2 implements View.OnClickListener{

	final BindDialog dialog;
	
	BindDialogCancelListener2(BindDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
