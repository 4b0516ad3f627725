package cn.obdelia.activity;

/**
 * Hides the info panel of a player screen when posted, after the controls were shown.
 */
class HideInfoTask implements Runnable {

	final BasePlayerActivity activity;

	HideInfoTask(BasePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideInfoLayout();
	}
}
