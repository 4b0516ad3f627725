/*
 * Handles the response to a comment submission from CommonVodDetailActivity. The send button is
 * disabled when the request starts and re-enabled in onFailure and onFinish. On a successful
 * result the input is cleared, the reply target is reset, the keyboard is hidden, an
 * update-comment broadcast is sent and a toast is shown. A body that cannot be parsed shows the
 * data-format error toast instead.
 */
package cn.obdelia.activity;

import android.content.Intent;

import cn.obdelia.R;
import cn.obdelia.common.net.SubmitCommentResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CommentSubmitHandler extends AsyncHttpResponseHandler {

    final CommonVodDetailActivity activity;

    CommentSubmitHandler(CommonVodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // A network failure shows the server-failure toast; onFinish also re-enables the button.
        PopupMessageHelper.showMessageToastRes(activity, R.string.loading_server_failure);
        activity.sendButton.setEnabled(true);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.sendButton.setEnabled(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.sendButton.setEnabled(false);
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            SubmitCommentResponse responseObject = JSON.parseObject(response,
                    SubmitCommentResponse.class);
            responseObject.getMessage();
            if (responseObject != null && responseObject.isSuccess()) {
                activity.inputEditText.setText("");
                activity.inputEditText.setHint("说一说");
                // Cleared so the next submission carries no reply target, matching the reset hint.
                activity.replyTargetId = null;
                activity.sendButton.setEnabled(false);
                activity.hideKeyboard();
                // The action string must match what receivers register for, or the comment list is
                // not told to refresh.
                Intent intent = new Intent("cn.obdelia.update.comment");
                activity.sendBroadcast(intent);
                PopupMessageHelper.showLongToast(activity, "评论成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
            PopupMessageHelper.showMessageToastRes(activity, R.string.data_format_error);
        }
    }
}
