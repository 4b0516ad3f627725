/*
 * Runs after PopupHideClickListener's 300 ms exit animation. It dismisses the popup and clears the
 * fragment's loadedOnce flag.
 */
package cn.obdelia.fragment;

class HidePopupDelayTask implements Runnable {

	final PopupHideClickListener clickListener;
	
	HidePopupDelayTask(PopupHideClickListener c) {
		clickListener = c;
	}

	@Override
	public void run() {
		clickListener.popup.dismiss();
		clickListener.outer.loadedOnce = false;
	}
}
