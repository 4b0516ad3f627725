/*
 * Closes the data-saving screen with a slide animation.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;

class SaveMobileDataCloseListener implements View.OnClickListener {
	final SaveMobileDataActivity activity;

	SaveMobileDataCloseListener(SaveMobileDataActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
		// Called right after finish so that this pair replaces the default exit transition.
		activity.overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_right_out);
	}
}
