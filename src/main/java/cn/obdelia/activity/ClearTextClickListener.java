/*
 * Empties the password input of CustomLoginActivity when clicked and leaves other fields as they
 * are.
 */
package cn.obdelia.activity;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
	//清理输入框
	final CustomLoginActivity activity;
	
	ClearTextClickListener(CustomLoginActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.passwordInput.setText("");
	}
	
}
