/*
 * Requests portrait orientation for the host activity whenever the bound view is tapped.
 */
package cn.obdelia.fragment;

import android.content.pm.ActivityInfo;
import android.view.View;

class PortraitClickListener implements View.OnClickListener {
	final ProgramInfoFragment fragment;

	PortraitClickListener(ProgramInfoFragment programInfoFragment) {
		fragment = programInfoFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
