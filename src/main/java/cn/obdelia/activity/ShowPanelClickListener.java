/*
 * Posts a DelayedPanelTask on click instead of acting at once, so the tap-duration check runs in a
 * later message on this thread's looper, after onClick returns.
 */
package cn.obdelia.activity;

import android.os.Handler;
import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {
	final HomePageActivity activity;

	ShowPanelClickListener(final HomePageActivity homePageActivity) {
	    super();
	    this.activity = homePageActivity;
	}

	@Override
	public void onClick(final View v) {
	    new Handler().post(new DelayedPanelTask(this));
	}
    }
