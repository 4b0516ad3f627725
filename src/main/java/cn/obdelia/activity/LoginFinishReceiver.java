/*
 * Finishes CustomLoginActivity on any broadcast that reaches it; the filter it is registered with
 * decides which actions do.
 */
package cn.obdelia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginFinishReceiver extends BroadcastReceiver {
	
	final CustomLoginActivity activity;
	
	LoginFinishReceiver(CustomLoginActivity activity){
		super();
		this.activity=activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
