/*
 * Runs after PopupDismissClickListener's 300 ms exit animation. It dismisses the popup and clears
 * the fragment's loadedOnce flag.
 */
package cn.obdelia.fragment;

class HidePopupTask implements Runnable {

	final PopupDismissClickListener clickListener;
	
	HidePopupTask(PopupDismissClickListener c) {
		clickListener = c;
	}
	
	@Override
	public void run() {
		clickListener.popup.dismiss();
		clickListener.outer.loadedOnce = false;
	}
	
}
