/*
 * Click handler that dismisses its TipDialog; PlaybackUtil.showRetryDialog attaches it to the
 * retry dialog's cancel button.
 */
package cn.obdelia.util;

import android.view.View;

import cn.obdelia.widget.TipDialog;

final class CancelClickListener implements View.OnClickListener{

	private final TipDialog dialog;
	
	CancelClickListener(TipDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
