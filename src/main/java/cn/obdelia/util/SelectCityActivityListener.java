/*
 * Confirm-button handler for the bind dialog from PlaybackUtil.checkBindActivity: it opens
 * SelectCityActivity from the held Activity with a right-push animation, then dismisses the
 * dialog.
 */
package cn.obdelia.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.activity.SelectCityActivity;
import cn.obdelia.widget.BindDialog;

final class SelectCityActivityListener implements View.OnClickListener {

	private final BindDialog dialog;
	private final Activity activity;

	SelectCityActivityListener(Activity activity,BindDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, SelectCityActivity.class);
		activity.startActivity(intent);
		// overridePendingTransition must follow startActivity to apply to that transition.
		activity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);

		dialog.dismiss();

	}

}
