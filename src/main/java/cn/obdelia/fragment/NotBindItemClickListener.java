/*
 * A tap on any not-bound grid image opens city selection if the user is logged in, otherwise the
 * login screen.
 */
package cn.obdelia.fragment;

import android.view.View;
import android.widget.AdapterView;

class NotBindItemClickListener implements AdapterView.OnItemClickListener {

	NotBindItemClickListener(VodFragment vodFragment) {
		owner = vodFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.openCityOrLogin();
	}

	final VodFragment owner;
}
