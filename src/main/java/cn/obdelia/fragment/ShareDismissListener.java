/*
 * When the share popup closes, this scales wholeView back in if it still exists. One second later
 * it runs ShowReminderTask, which shows the fragment's reminder.
 */
package cn.obdelia.fragment;

import android.os.Handler;
import android.widget.PopupWindow;

class ShareDismissListener implements PopupWindow.OnDismissListener {

	final LotteryShareClickListener shareClickListener;
	
	ShareDismissListener(LotteryShareClickListener s) {
		shareClickListener = s;
	}

	@Override
	public void onDismiss() {
		if (shareClickListener.outer.wholeView != null) {
			shareClickListener.outer.wholeView
					.startAnimation(shareClickListener.outer.scaleInAnim);
		}
		new Handler().postDelayed(new ShowReminderTask(this), 1000L);
	}
	
}
