/*
 * Back handler for OrderDetailActivity. If lastActivity names ConfirmOrderActivitySuccess, it
 * first opens OrderListActivity. In every case it then finishes with a slide animation.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.view.View;

import cn.obdelia.R;

class OrderDetailBackClick implements android.view.View.OnClickListener {

	final OrderDetailActivity activity;

	OrderDetailBackClick(OrderDetailActivity host) {
		activity = host;
	}

	@Override
	public void onClick(View v) {
		// The constant is compared with equals, so a null lastActivity skips the order list
		// instead of throwing.
		if (ConfirmOrderActivitySuccess.class.getSimpleName().equals(
				activity.lastActivity)) {
			Intent intent = new Intent(activity, OrderListActivity.class);
			activity.startActivity(intent);
		}
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_right_out);
	}

}
