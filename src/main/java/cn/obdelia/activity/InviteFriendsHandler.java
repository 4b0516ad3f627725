/*
 * Handles the invite-friends HTTP response for NewInviteFriendsActivity. The loading view is shown
 * from onStart to onFinish, and a failed request shows the activity's failure view. A successful
 * body is parsed with fastjson: a success flag hands the invite model to InviteCodeUpdateTask,
 * posted on a new Handler, and anything else shows the server message as a toast.
 */
package cn.obdelia.activity;

import android.os.Handler;

import cn.obdelia.common.net.InviteFriendResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class InviteFriendsHandler extends AsyncHttpResponseHandler {
    final NewInviteFriendsActivity activity;

    InviteFriendsHandler(NewInviteFriendsActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.showLoadFailure();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        InviteFriendResponse inviteFriendResponse;
        try {
            inviteFriendResponse = JSON.parseObject(response,
                    InviteFriendResponse.class);
            // Calling a method on the parsed object makes a null parse result throw here, so it
            // lands in the catch below.
            inviteFriendResponse.getMessage();
        } catch (Exception e) {
            // A parse error or an empty body returns silently, without a toast.
            return;
        }

        if (inviteFriendResponse.isSuccess()) {
            try {
                InviteFriendResponse.InviteModel model = inviteFriendResponse.getInviteModel();
                // The new Handler binds to the calling thread's looper, so the update task runs
                // after this callback returns.
                new Handler().post(new InviteCodeUpdateTask(this, model));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PopupMessageHelper.showMessageToast(activity,
                    inviteFriendResponse.getMessage());
        }
    }

}
