/*
 * Click handler that closes OrderLogisticsActivity by finishing it; no transition animation is set
 * here.
 */
package cn.obdelia.activity;

import android.view.View;

class LogisticsCloseClick implements android.view.View.OnClickListener {

	final OrderLogisticsActivity activity;

	LogisticsCloseClick(OrderLogisticsActivity host) {
		activity = host;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
