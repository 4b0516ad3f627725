/*
 * Switches the host activity to sensor-driven landscape, which allows either landscape direction.
 * That orientation holds until something requests another one.
 */
package cn.obdelia.fragment;

import android.content.pm.ActivityInfo;
import android.view.View;

/**
 * 单击横屏按钮
 *
 */
class LandscapeClickListener implements View.OnClickListener {

	final ProgramInfoFragment outer;
	
	LandscapeClickListener(ProgramInfoFragment o) {
		outer = o;
	}

	@Override
	public void onClick(View v) {
		outer.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}

}
