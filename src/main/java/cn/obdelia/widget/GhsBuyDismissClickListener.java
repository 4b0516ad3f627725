/*
 * Closes the purchase share popup from its close button: focus is cleared, the window is dismissed
 * and popupView is dropped, then popupAnimation runs on any trigger view.
 */
package cn.obdelia.widget;

import android.view.View;

/**
 * 关闭按钮的点击事件：关闭弹窗
 *
 */
class GhsBuyDismissClickListener implements View.OnClickListener {
	final GhsBuyShareWindow window;

	GhsBuyDismissClickListener(GhsBuyShareWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.popupWindow.setFocusable(false);
		window.popupWindow.dismiss();
		window.popupView = null;
		if(window.triggerView != null)
		window.triggerView.startAnimation(window.popupAnimation);
	}
}
