package cn.obdelia.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler of the player screen. It is created in a static field, so it is bound to the main looper
 * explicitly: the tasks posted to it touch views.
 */
class PlayerHandler extends Handler {

	PlayerHandler() {
		super(Looper.getMainLooper());
	}
}
