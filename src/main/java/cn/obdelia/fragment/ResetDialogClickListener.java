/*
 * On click, starts login through startLoginWithClass(false, null) and then dismisses the
 * confirmation dialog.
 */
package cn.obdelia.fragment;

import android.view.View;

import cn.obdelia.widget.ConfirmDialog2;

class ResetDialogClickListener implements View.OnClickListener {

	final SwitchChannelFragment	fragment;
	final ConfirmDialog2		dialog;

	ResetDialogClickListener(SwitchChannelFragment fragment,
			ConfirmDialog2 dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		fragment.remoteControlActivity.startLoginWithClass(false, null);
		// Because dismiss comes second, the dialog stays open if the login call throws.
		dialog.dismiss();
	}

}
