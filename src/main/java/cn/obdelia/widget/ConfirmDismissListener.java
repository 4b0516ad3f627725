/*
 * Dismisses the owning OverbindedDialog on click, just as CancelDismissListener does.
 */
package cn.obdelia.widget;

import android.view.View;

class ConfirmDismissListener implements View.OnClickListener {

	final OverbindedDialog owner;

	ConfirmDismissListener(OverbindedDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
