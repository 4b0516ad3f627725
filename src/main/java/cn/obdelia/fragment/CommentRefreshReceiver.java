package cn.obdelia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the first page of comments whenever the "cn.obdelia.update.comment" broadcast arrives.
 */
class CommentRefreshReceiver extends BroadcastReceiver {
	final ProgramCommentFragment fragment;

	CommentRefreshReceiver(ProgramCommentFragment programCommentFragment) {
		fragment = programCommentFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.fragment.loadComments();
	}
}
