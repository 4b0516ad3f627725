/*
 * Receiver registered by VoteFragment; it reloads vote data when the intent's programId extra
 * equals the fragment's. A missing extra reads as 0.
 */
package cn.obdelia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VoteReceiver extends BroadcastReceiver {
	final VoteFragment fragment;

	VoteReceiver(VoteFragment voteFragment) {
		fragment = voteFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Reload only when the broadcast concerns this fragment's program
		if(fragment.programId==intent.getLongExtra("programId", 0l)){
			fragment.loadVoteInfo();
		}
	}
}
