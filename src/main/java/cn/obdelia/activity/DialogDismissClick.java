/*
 * Click handler that closes a ConfirmDialog2 shown by PersonalBindSocialAccount. Unlike
 * UnbindConfirmClick, it starts no unbind.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class DialogDismissClick implements android.view.View.OnClickListener {

	final ConfirmDialog2 dialog;
	final PersonalBindSocialAccount account;

	DialogDismissClick(PersonalBindSocialAccount host, ConfirmDialog2 confirmDialog) {
		this.account = host;
		this.dialog = confirmDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
