/*
 * Requests the invite-friend data for InviteFriendsActivity, wrapped in showLoading and
 * hideLoading. A successful parsed response hands its invite model to InviteNoteTask, which fills
 * the screen. A failed request shows the activity's load-failed state, and a failed response shows
 * the server's message as a toast.
 */
package cn.obdelia.activity;

import android.os.Handler;

import cn.obdelia.R;
import cn.obdelia.common.net.InviteFriendResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class InviteFriendHandler extends AsyncHttpResponseHandler {
    final InviteFriendsActivity activity;

    InviteFriendHandler(final InviteFriendsActivity inviteFriendsActivity) {
	super();
	this.activity = inviteFriendsActivity;
    }

    @Override
    public void onFailure(final Throwable error, final String content) {
	super.onFailure(error, content);
	this.activity.showLoadFailed();
    }

    @Override
    public void onFinish() {
	super.onFinish();
	this.activity.hideLoading();
    }

    @Override
    public void onStart() {
	super.onStart();
	this.activity.showLoading();
    }

    @Override
    public void onSuccess(final String content) {
	super.onSuccess(content);

	InviteFriendResponse response = null;
	try {
	    response = JSON.parseObject(content, InviteFriendResponse.class);
	    // Calling getMessage makes a null parse result throw here, so it ends in the format-error
	    // toast.
	    response.getMessage();
	} catch (Exception e) {
	    PopupMessageHelper.showShortToastRes(this.activity, R.string.data_format_error);
	    return;
	}

	if (response.isSuccess()) {
	    try {
		InviteFriendResponse.InviteModel model = response.getInviteModel();
		// The task is posted to a Handler bound to the current thread's looper, so the views are
		// filled after this callback returns.
		new Handler().post(new InviteNoteTask(this, model));
	    } catch (Exception e) {
		e.printStackTrace();
		PopupMessageHelper.showShortToast(this.activity, "数据异常");
	    }
	} else {
	    PopupMessageHelper.showShortToast(this.activity, response.getMessage());
	}
    }
}
