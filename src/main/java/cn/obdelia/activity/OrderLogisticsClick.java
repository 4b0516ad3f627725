/*
 * Opens OrderLogisticsActivity for the current order with a slide-in animation. It passes
 * expressSn under "orderCode" and expressCompanyCode under "expressCompanyCode". The detail screen
 * is not finished, so it stays below.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.view.View;

import cn.obdelia.R;

class OrderLogisticsClick implements android.view.View.OnClickListener {

	final OrderDetailActivity activity;

	OrderLogisticsClick(OrderDetailActivity host) {
		activity = host;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, OrderLogisticsActivity.class);
		intent.putExtra("orderCode", activity.expressSn);
		intent.putExtra("expressCompanyCode", activity.expressCompanyCode);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}
}
