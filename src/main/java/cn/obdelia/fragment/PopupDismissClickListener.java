/*
 * Click handler that closes a popup with an exit animation. It restarts the given translate
 * animation on the popup's layout. It then dismisses the popup 300 ms later through HidePopupTask,
 * which also clears loadedOnce.
 */
package cn.obdelia.fragment;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

class PopupDismissClickListener implements View.OnClickListener {

	final ProgramInfoFragment outer;
	final PopupWindow popup;
	final RelativeLayout layout;
	final TranslateAnimation animation;
	
	PopupDismissClickListener(ProgramInfoFragment i, PopupWindow p, 
	RelativeLayout l, TranslateAnimation a) {
		outer = i;
		popup = p;
		layout = l;
		animation = a;
	}

	@Override
	public void onClick(View v) {
		// Clicks while the popup is null or already hidden are ignored. clearAnimation first stops
		// any animation still running, so the exit animation starts from the beginning.
		if (popup != null && popup.isShowing()) {
			layout.clearAnimation();
			layout.startAnimation(animation);
			outer.handler.postDelayed(new HidePopupTask(this), 300);
		}
	}

	
}
