/*
 * Reacts to a click by scheduling a ClickDelayCheckTask 150 ms later, and that task decides
 * whether the click opens the remote control.
 */
package cn.obdelia.activity;

import android.os.Handler;
import android.view.View;

class DelayedClickListener implements View.OnClickListener {

	final CommonVodDetailActivity activity;
	
	DelayedClickListener(CommonVodDetailActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		// A Handler built this way posts to the looper of the thread delivering the click, which
		// is the UI thread.
		Handler handlerOnClick = new Handler();
		handlerOnClick.postDelayed(new ClickDelayCheckTask(this),150L);
	}

}
