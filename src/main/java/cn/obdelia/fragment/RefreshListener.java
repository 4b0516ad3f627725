/*
 * Forwards a pull-to-refresh gesture to CurrentProgramFragment, which requests the current
 * programs again.
 */
package cn.obdelia.fragment;

import totem.widget.PullRefreshListView;

class RefreshListener implements PullRefreshListView.RefreshListener {
	final CurrentProgramFragment owner;

	RefreshListener(CurrentProgramFragment owner) {
		this.owner = owner;
	}


	@Override
	public void onRefresh() {
		owner.requestCurrentPrograms();
	}

}
