/*
 * Closes the owning area picker's popup on click, clears its popup view reference, then tells the
 * owner's listener that the picker was dismissed.
 */
package cn.obdelia.widget;

import android.view.View;

class AreaPickerCancelListener implements View.OnClickListener {

	final AreaPickerDialog owner;

	AreaPickerCancelListener(AreaPickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.popupWindow.dismiss();
		owner.popupView = null;
		owner.listener.onDismiss();
	}
}
