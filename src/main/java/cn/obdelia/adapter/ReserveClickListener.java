/*
 * On click, reserves the row's schedule through the adapter if the user is logged in; otherwise it
 * starts the login screen with no target class.
 */
package cn.obdelia.adapter;

import android.view.View;

import cn.obdelia.datamodel.EPG;

import totem.widget.HighlightButton;

class ReserveClickListener implements View.OnClickListener {

	final EpgListAdapter adapter;
	final EPG epg;
	final HighlightButton button;
	
	ReserveClickListener(EpgListAdapter adapter, EPG epg, HighlightButton button){
		this.adapter=adapter;
		this.epg=epg;
		this.button=button;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.activity.isLoggedIn()) {
			adapter.reserve(epg.getScheduleId(), button);
		} else {
			adapter.activity.startLoginWithClass(false, (Class<?>)null);
		}
	}
}
