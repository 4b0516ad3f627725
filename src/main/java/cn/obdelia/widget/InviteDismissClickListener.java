/*
 * Handles the invite popup's close button: it clears focus, dismisses the window, drops popupView
 * and sets the anchor view to GONE.
 */
package cn.obdelia.widget;

import android.view.View;

/**
 * 关闭按钮的点击事件：关闭弹窗并隐藏锚点view
 *
 */
class InviteDismissClickListener implements View.OnClickListener {
	final InviteShareWindow window;

	InviteDismissClickListener(InviteShareWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.popupWindow.setFocusable(false);
		window.popupWindow.dismiss();
		window.popupView = null;
		window.anchorView.setVisibility(View.GONE);
		if(window.triggerView != null){
		}
			
	}
}
