/*
 * Handles the other answer to a friend's invite. When the user is logged in, it removes the
 * invite, dismisses the dialog and posts a feedback record to personal/friend_view_tv_result.
 * Otherwise it only opens the login screen and leaves the invite and the dialog in place.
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

class FriendFeedbackClickListener implements View.OnClickListener {

	final InviteNotificationDialog owner;

	FriendFeedbackClickListener(InviteNotificationDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.activity.isLoggedIn()) {
			// onAction fires only when removeInvite reports a removal. The dialog is dismissed
			// either way.
			if (owner.activity.removeInvite(owner.model)) {
				owner.listener.onAction();
			}
			owner.dismiss();
			FriendFeedbackRequest feedbackRequest = new FriendFeedbackRequest();
			// Type "0" reports status 5, and any other type reports 4. Calling equals on the
			// literal means a null type also gives 4 instead of throwing.
			if ("0".equals(owner.model.getType())) {
				feedbackRequest.setStatus(5L);
			} else {
				feedbackRequest.setStatus(4L);
			}
			String userName=App.getPreferences().getNickname ("阅视用户");
			feedbackRequest.setUser_name(userName);
			feedbackRequest.setFriend_id(owner.model.getFriendId());
			feedbackRequest.setImg_url(App.getPreferences().getImgUrl(""));
			feedbackRequest.setImg_url_s(App.getPreferences().getImgUrls(""));
			feedbackRequest.setInvite_id(owner.model.getInvite_id());
			ApiRequests.send("personal/friend_view_tv_result",
					feedbackRequest, new AsyncHttpResponseHandler());
		} else {
			owner.activity.startActivity(new Intent(owner.context, LoginActivity.class));
			owner.activity.overridePendingTransition(
					R.anim.push_right_in, R.anim.push_right_out);
		}
	}
}
