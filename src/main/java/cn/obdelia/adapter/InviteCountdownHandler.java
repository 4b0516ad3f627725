/*
 * Runs the once-a-second invite countdown. Each message 1 lowers every positive invite time by one
 * and sets the rest to 0. If any time was positive, it refreshes the list and reposts itself after
 * 1000 ms; otherwise the loop ends.
 */
package cn.obdelia.adapter;

import android.os.Handler;
import android.os.Message;

class InviteCountdownHandler extends Handler {

	final FriendsAdapter adapter;

	InviteCountdownHandler(FriendsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		boolean needRepeat = false;
		for (int i = 0; i < adapter.friends.size(); i++) {
			if (adapter.friends.get(i).getInviteTime() > 0) {
				adapter.friends.get(i)
						.setInviteTime(
								adapter.friends.get(i).getInviteTime() - 1);
				needRepeat  = true;
			} else {
				adapter.friends.get(i).setInviteTime(0);
			}
		}
		if (!needRepeat) {
			removeMessages(1);
		}else{
			adapter.notifyDataSetChanged();
			sendEmptyMessageDelayed(1, 1000l);
		}
	}

}
