package cn.obdelia.fragment;

class ReloadLotteryTask implements Runnable {

	final ShareDismissListener dismissListener;
	
	ReloadLotteryTask(ShareDismissListener s) {
		dismissListener = s;
	}

	@Override
	public void run() {
		// Runs one second after the share popup closes and shows the reminder again.
		dismissListener.shareClickListener.outer.showReminder();
	}
	
}
