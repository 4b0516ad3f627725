/*
 * Click handler for the back-mode left button: it finishes the owning screen, then sets the
 * back_right animation pair for the exit.
 */
package cn.obdelia.base;

import android.view.View;

import cn.obdelia.R;

class FinishClickListener implements View.OnClickListener {
	final BaseActivity activity;

	FinishClickListener(BaseActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.back_right_in, R.anim.back_right_out);
	}
}
