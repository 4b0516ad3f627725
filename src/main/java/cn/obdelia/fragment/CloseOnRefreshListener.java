/*
 * Turns the pull-to-refresh gesture on the NScrollView into closing the host activity, with a
 * slide-out-to-bottom transition, instead of reloading anything.
 */
package cn.obdelia.fragment;

import cn.obdelia.R;
import cn.obdelia.widget.NScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CloseOnRefreshListener implements PullToRefreshBase.OnRefreshListener<NScrollView> {
	final ProgramInfoFragment fragment;

	CloseOnRefreshListener(ProgramInfoFragment programInfoFragment) {
		fragment = programInfoFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<NScrollView> refreshView) {
		fragment.activity.finish();
		fragment.activity.overridePendingTransition(R.anim.slide_stick, R.anim.slide_bottom_out);
	}
}
