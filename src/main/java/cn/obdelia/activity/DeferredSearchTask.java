package cn.obdelia.activity;

class DeferredSearchTask implements Runnable {
	final HomePageActivity.ChannelChangeListener listener;

	final boolean canChange;
	final String channelId;

	DeferredSearchTask(final HomePageActivity.ChannelChangeListener listener, final boolean canChange, final String channelId) {
	    super();
	    this.listener = listener;
	    this.canChange = canChange;
	    this.channelId = channelId;
	}

	@Override
	public void run() {
	    // Runs refreshCurrentTab later with the arguments captured when this task was built.
	    this.listener.activity.refreshCurrentTab(this.canChange, this.channelId);
	}
    }
