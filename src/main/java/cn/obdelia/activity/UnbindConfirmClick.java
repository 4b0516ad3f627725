/*
 * Confirm button of the unbind dialog: it dismisses the ConfirmDialog2 first, then calls
 * PersonalBindSocialAccount.unbindPhone.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class UnbindConfirmClick implements android.view.View.OnClickListener {

	final ConfirmDialog2 dialog;
	final PersonalBindSocialAccount account;

	UnbindConfirmClick(PersonalBindSocialAccount host, ConfirmDialog2 confirmDialog) {
		account = host;
		dialog = confirmDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		account.unbindPhone();
	}

}
