package cn.obdelia.activity;

import android.view.View;

/**
 * 清空输入框
 */
class CleanInputClickListener implements View.OnClickListener {

	final FriendAddSubActivity activity;

	CleanInputClickListener(FriendAddSubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.phoneInput.setText("");
	}
}
