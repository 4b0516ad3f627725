/*
 * Sends broadcasts to LotteryFragment by their "cmd" extra: "backClick" runs backOrHideDetail and
 * "showDelBut" runs updateDeleteButton. Any other value, or a missing extra, is ignored.
 */
package cn.obdelia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LotteryReceiver extends BroadcastReceiver {
	
	final LotteryFragment fragment;
	
	LotteryReceiver(LotteryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("backClick".equals(intent.getStringExtra("cmd"))) {
			fragment.backOrHideDetail();
		} else if ("showDelBut".equals(intent.getStringExtra("cmd"))) {
			fragment.updateDeleteButton();
		}
	}

}
