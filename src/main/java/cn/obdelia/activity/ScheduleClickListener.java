/*
 * Click listener that posts an OpenScheduleRunnable through a new Handler, deferring the status
 * action to a later pass of this thread's looper.
 */
package cn.obdelia.activity;

import android.os.Handler;
import android.view.View;

class ScheduleClickListener implements View.OnClickListener {
	final HomePageActivity activity;
	ScheduleClickListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		new Handler().post(new OpenScheduleRunnable(this));
	}
}
