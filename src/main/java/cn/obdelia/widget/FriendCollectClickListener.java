/*
 * Handles accepting a friend's invite to watch a channel. With internet, it removes the invite
 * from the activity, calling the dialog's listener when removal succeeds, and posts a feedback
 * record to personal/friend_view_tv_result. That record's status depends on whether the session
 * already knows the channel. Then, online or not, it switches to the invited channel when logged
 * in, or opens the login screen otherwise.
 */
package cn.obdelia.widget;

import android.content.Intent;
import android.view.View;

import cn.obdelia.App;
import cn.obdelia.R;
import cn.obdelia.activity.LoginActivity;
import cn.obdelia.common.net.FriendFeedbackRequest;
import cn.obdelia.net.ApiRequests;

import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.Device;
import totem.util.LogUtil;

class FriendCollectClickListener implements View.OnClickListener {

	final InviteNotificationDialog owner;

	FriendCollectClickListener(InviteNotificationDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	    owner.contentView.startAnimation(owner.fadeAnimation);
		if (Device.hasInternet(owner.context)) {
			if (owner.activity.removeInvite(owner.model)) {
				owner.listener.onAction();
				LogUtil.d(owner.logTag, "移除成功");
			}
			FriendFeedbackRequest feedbackRequest = new FriendFeedbackRequest();
			// Status is chosen before switchChannel below runs.
			if (null == owner.userSession.getChannelById(owner.model.getChannelID())) {
				// Status 4 when the session has no channel with this ID, 3 when it already has
				// one.
				feedbackRequest.setStatus(4L);
			} else {
				feedbackRequest.setStatus(3L);
			}
			String userName = App.getPreferences().getNickname ("阅视用户");
			feedbackRequest.setUser_name(userName);
			feedbackRequest.setFriend_id(owner.model.getFriendId());
			feedbackRequest.setImg_url(App.getPreferences().getImgUrl(""));
			feedbackRequest.setImg_url_s(App.getPreferences().getImgUrls(""));
			feedbackRequest.setInvite_id(owner.model.getInvite_id());
			// Nothing in this code reads the reply; the request is sent and left to run.
			ApiRequests.send("personal/friend_view_tv_result",
					feedbackRequest, new AsyncHttpResponseHandler());
		}

		// This check sits outside the internet branch, so the channel switch or the login prompt
		// happens even when offline.
		if (owner.activity.isLoggedIn()) {
			owner.userSession.switchChannel(owner.context, owner.model.getChannelID(), owner.model.getChannel_name(),
					owner.model.getChannel_img_url_m());
		} else {
			owner.activity.startActivity(new Intent(owner.context, LoginActivity.class));
			owner.activity.overridePendingTransition(
					R.anim.push_right_in, R.anim.push_right_out);
		}
	}
}
