/*
 * Marks the dial pager as settled again; PageChangeListener posts this when scrolling goes idle.
 */
package cn.obdelia.fragment;

class ResetPageFlagRunnable implements Runnable {
	final PageChangeListener listener;

	ResetPageFlagRunnable(PageChangeListener listener) {
		this.listener = listener;
	}


	@Override
	public void run() {
		listener.fragment.pageSettled = true;
	}

}
