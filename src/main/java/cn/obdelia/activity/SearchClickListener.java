package cn.obdelia.activity;

import android.view.View;

/**
 * 搜索按钮点击监听
 */
class SearchClickListener implements View.OnClickListener {

	final FriendAddSubActivity activity;

	SearchClickListener(FriendAddSubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard();
		activity.search();
	}
}
