/*
 * Runs whenever the purchase share popup is dismissed and starts the window's popupAnimation on
 * the trigger view, skipping it when there is none.
 */
package cn.obdelia.widget;

import android.widget.PopupWindow;

class GhsBuyDismissListener implements PopupWindow.OnDismissListener { // 弹窗消失时的回调
	final GhsBuyShareWindow window;

	GhsBuyDismissListener(GhsBuyShareWindow window) {
		this.window = window;
	}

	@Override
	public void onDismiss() {
		if(window.triggerView != null)
		window.triggerView.startAnimation(window.popupAnimation);
	}
}
