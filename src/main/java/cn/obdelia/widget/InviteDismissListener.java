/*
 * Runs on any dismissal of the invite popup, including the close button's, and sets the anchor
 * view to GONE so it takes no layout space.
 */
package cn.obdelia.widget;

import android.view.View;
import android.widget.PopupWindow;

// 弹窗消失时隐藏锚点view
class InviteDismissListener implements PopupWindow.OnDismissListener{
	final InviteShareWindow window;

	InviteDismissListener(InviteShareWindow window) {
		this.window = window;
	}
	@Override
	public void onDismiss() {
		window.anchorView.setVisibility(View.GONE);
		if(window.triggerView != null){
		}
	}
}
