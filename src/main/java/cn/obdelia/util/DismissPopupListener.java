/*
 * Click handler that dismisses its BindDialog; PlaybackUtil.checkBindActivity wires it to the bind
 * dialog's cancel button.
 */
package cn.obdelia.util;

import android.view.View;

import cn.obdelia.widget.BindDialog;

final class DismissPopupListener implements View.OnClickListener{

	private final BindDialog popup;
	
	DismissPopupListener(BindDialog popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
