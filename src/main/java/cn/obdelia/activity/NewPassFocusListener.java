/*
 * Shows the clear button of the new-password field only while the field has focus and holds
 * non-blank text. Losing focus always hides it.
 */
package cn.obdelia.activity;

import android.view.View;

import totem.util.StringUtil;

class NewPassFocusListener implements android.view.View.OnFocusChangeListener {

	final PersonalChangePass activity;

	NewPassFocusListener(PersonalChangePass host) {
		activity = host;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			// Trimming means a field holding only spaces counts as empty and the button stays
			// invisible.
			if (!StringUtil.isNullOrEmpty(activity.newPassEdit.getText()
					.toString().trim())) {
				activity.newClearButton.setVisibility(View.VISIBLE);
			} else {
				activity.newClearButton.setVisibility(View.INVISIBLE);
			}
		} else {
			activity.newClearButton.setVisibility(View.INVISIBLE);
		}
	}

}
