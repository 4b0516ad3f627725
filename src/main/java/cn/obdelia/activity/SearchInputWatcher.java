package cn.obdelia.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The search button is enabled only while something is typed.
 */
class SearchInputWatcher implements TextWatcher {

	final FriendAddSubActivity activity;

	SearchInputWatcher(FriendAddSubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.searchButton.setEnabled(s.toString().trim().length() > 0);
	}
}
