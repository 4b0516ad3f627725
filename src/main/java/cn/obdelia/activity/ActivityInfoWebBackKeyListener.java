package cn.obdelia.activity;

import android.view.KeyEvent;
import android.view.View;

class ActivityInfoWebBackKeyListener implements View.OnKeyListener {

	final ActivityInfoWebViewActivity activity;

	ActivityInfoWebBackKeyListener(final ActivityInfoWebViewActivity activityInfoWebViewActivity) {
	    super();
	    this.activity = activityInfoWebViewActivity;
	}

	@Override
	public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
	    // Back steps through the page history first. At its start the key is left to the activity,
	    // whose finish returns to the home screen.
	    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
		    && activity.webView.canGoBack()) {
		activity.webView.goBack();
		return true;
	    }
	    return false;
	}
    }
