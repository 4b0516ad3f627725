/*
 * On any click, empties the login activity's phone number field by setting its text to an empty
 * string.
 */
package cn.obdelia.activity;

import android.view.View;

class LoginPhoneClearClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginPhoneClearClickListener(final LoginActivity loginActivity) {
	super();
	this.activity = loginActivity;
    }

    @Override
    public void onClick(final View arg0) {
	this.activity.phoneEditText.setText("");
    }
}
