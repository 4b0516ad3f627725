/*
 * Dismisses the owning OverbindedDialog on click and does nothing else.
 */
package cn.obdelia.widget;

import android.view.View;

class CancelDismissListener implements View.OnClickListener {

	final OverbindedDialog owner;

	CancelDismissListener(OverbindedDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
