package cn.obdelia.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search key (or enter) searches like the search button does.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final FriendAddSubActivity activity;

	SearchEditorActionListener(FriendAddSubActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN)) {
			activity.hideKeyboard();
			activity.search();
			return true;
		}
		return false;
	}
}
