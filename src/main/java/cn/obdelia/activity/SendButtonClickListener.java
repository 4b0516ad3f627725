/*
 * Handles a send click. A logged-out user is sent to login. Otherwise, the given panel is hidden
 * when the input has text, and performSend is called even for empty input.
 */
package cn.obdelia.activity;

import android.view.View;

import totem.util.StringUtil;

class SendButtonClickListener implements View.OnClickListener {
	final CommentInputActivity inputActivity;
	final View view;

	SendButtonClickListener(CommentInputActivity inputActivity, View view) {
		this.inputActivity = inputActivity;
		this.view = view;
	}

	public void onClick(View clickedView) {
		if (this.inputActivity.isLoggedIn()) {
			if (!StringUtil.isNullOrEmpty(this.inputActivity.inputEditText.getText().toString())) {
				this.view.setVisibility(View.GONE);
			}

			this.inputActivity.performSend();
		} else {
			this.inputActivity.startLoginWithClass(false, (Class) null);
		}

	}
}
