/*
 * Selects the tapped STB row with the flag set to true, whereas the automatic first-row selection
 * in StbManagerListRefresher passes false.
 */
package cn.obdelia.activity;

import android.view.View;
import android.widget.AdapterView;

class StbManagerItemClickListener implements AdapterView.OnItemClickListener {
	final STBManagerActivity activity;

	StbManagerItemClickListener(STBManagerActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		activity.selectStb(position, true);
	}
}
