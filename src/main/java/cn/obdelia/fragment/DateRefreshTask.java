/*
 * Tells CurrentProgramFragment's list that its refresh has finished, passing no update time.
 */
package cn.obdelia.fragment;

import java.util.Date;

class DateRefreshTask implements Runnable {
	
	final CurrentProgramFragment fragment;

	DateRefreshTask(CurrentProgramFragment currentProgramFragment) {
		fragment = currentProgramFragment;
	}

	@Override
	public void run() {
		fragment.listView.onRefreshComplete((Date) null);
	}
}
