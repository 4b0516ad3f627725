/*
 * Hides the home page tip popup for every message it receives, whatever the message's what field
 * or payload.
 */
package cn.obdelia.activity;

import android.os.Handler;
import android.os.Message;

class HomeMessageHandler extends Handler {
	final HomePageActivity activity;

	HomeMessageHandler(final HomePageActivity homePageActivity) {
	    super();
	    this.activity = homePageActivity;
	}

	@Override
	public void handleMessage(final Message msg) {
	    this.activity.hideTipPopup();
	}
    }
