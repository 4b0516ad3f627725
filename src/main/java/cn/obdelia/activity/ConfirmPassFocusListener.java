/*
 * Shows the clear button of the confirm-password field only while the field has focus and holds
 * non-blank text. Losing focus always hides it.
 */
package cn.obdelia.activity;

import android.view.View;

import totem.util.StringUtil;

class ConfirmPassFocusListener implements
		android.view.View.OnFocusChangeListener {

	final PersonalChangePass activity;

	ConfirmPassFocusListener(PersonalChangePass host) {
		activity = host;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			// The text is trimmed first, so a field holding only spaces counts as empty and the
			// button stays invisible.
			if (!StringUtil.isNullOrEmpty(activity.confirmPassEdit.getText()
					.toString().trim())) {
				activity.confirmClearButton.setVisibility(View.VISIBLE);
			} else {
				activity.confirmClearButton.setVisibility(View.INVISIBLE);
			}
		} else {
			activity.confirmClearButton.setVisibility(View.INVISIBLE);
		}
	}

}
