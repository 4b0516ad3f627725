/*
 * Click listener that only dismisses the ConfirmDialog2 it was built with. It keeps the login
 * activity reference, but the click does nothing else with it.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class LoginDialogDismissListener implements View.OnClickListener {
	final LoginActivity activity;

	final ConfirmDialog2 confirmDialog;

	LoginDialogDismissListener(final LoginActivity loginActivity, final ConfirmDialog2 confirmDialog) {
	    super();
	    this.activity = loginActivity;
	    this.confirmDialog = confirmDialog;
	}

	@Override
	public void onClick(final View view) {
	    confirmDialog.dismiss();
	}
    }
