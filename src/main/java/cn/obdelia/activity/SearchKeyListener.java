/*
 * Starts a search from the keyboard's enter key.
 */
package cn.obdelia.activity;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements android.view.View.OnKeyListener {
	final SearchActivity activity;

	SearchKeyListener(SearchActivity activity) {
		this.activity = activity;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean flag = false;
		// Returning true consumes the enter key; other keys pass through.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			// Searching only on the press and not the release keeps one enter tap to a single
			// doSearch call.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				activity.doSearch(null);
			}
			flag = true;
		}
		return flag;
	}
}
