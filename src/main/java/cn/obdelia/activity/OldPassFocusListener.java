/*
 * Shows the clear button of the old-password field only while the field has focus and holds
 * non-blank text. Losing focus always hides it.
 */
package cn.obdelia.activity;

import android.view.View;

import totem.util.StringUtil;

class OldPassFocusListener implements android.view.View.OnFocusChangeListener {

	final PersonalChangePass activity;

	OldPassFocusListener(PersonalChangePass host) {
		activity = host;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {

		if (hasFocus) {
			// Trimming means a field holding only spaces counts as empty and the button stays
			// invisible.
			if (!StringUtil.isNullOrEmpty(activity.oldPassEdit.getText()
					.toString().trim())) {
				activity.oldClearButton.setVisibility(View.VISIBLE);
			} else {
				activity.oldClearButton.setVisibility(View.INVISIBLE);
			}
		} else {
			activity.oldClearButton.setVisibility(View.INVISIBLE);
		}

	}

}
