package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;

/**
 * Back button of the topic page: closes it with the slide-back transition.
 */
class NavigationClickListener implements View.OnClickListener {

	final VodTopicDetailActivity activity;

	NavigationClickListener(VodTopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
}
