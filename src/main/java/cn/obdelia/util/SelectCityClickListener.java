/*
 * Confirm-button handler for the bind dialog from PlaybackUtil.checkBindOrRedirect: it opens
 * SelectCityActivity with a right-push animation, then dismisses the dialog.
 */
package cn.obdelia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.activity.SelectCityActivity;
import cn.obdelia.widget.BindDialog;

final class SelectCityClickListener implements View.OnClickListener {

	private final BindDialog dialog;
	private final Context context;

	SelectCityClickListener(Context context,BindDialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(context, SelectCityActivity.class);
		// The cast on the next line requires the context to be an Activity; any other context
		// throws ClassCastException after the activity has already been started.
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);

		dialog.dismiss();

	}

}
