/*
 * Handles the HTTP reply to a comment submission on the program-info screen. onStart disables
 * sendButton so a second submit cannot begin while a request is running, and onFinish enables it
 * again. onSuccess parses the JSON into SubmitCommentResponse, then either resets the input or
 * toasts the server's message.
 */
package cn.obdelia.activity;

import android.content.Intent;

import cn.obdelia.R;
import cn.obdelia.common.net.SubmitCommentResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CommentResultCallback extends AsyncHttpResponseHandler {

    final ProgramInfoOldActivity activity;
    CommentResultCallback(ProgramInfoOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable arg0, String arg1) {
        super.onFailure(arg0, arg1);
        // Failure hides the loading view and re-enables sending so the user can retry.
        activity.hideLoading();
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
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            SubmitCommentResponse response = JSON.parseObject(content, SubmitCommentResponse.class);
            // If parsing yields null, this call throws inside the try, so the reply is reported
            // through the data-format toast below.
            response.getMessage();
            if (response != null && response.isSuccess()) {
                // On success the input is cleared and replyTargetId reset, so the next comment is
                // not sent as a reply. The keyboard is then hidden and a cn.obdelia.update.comment
                // broadcast goes out, whose receivers reload the list.
                activity.inputEditText.setText("");
                activity.inputEditText.setHint("说一说");
                activity.replyTargetId = null;
                activity.sendButton.setEnabled(false);
                activity.hideKeyboard();
                Intent intent = new Intent("cn.obdelia.update.comment");
                activity.sendBroadcast(intent);
                PopupMessageHelper.showLongToast(activity ,"评论成功");

            } else {
                // A reply without success shows the server's own message text.
                PopupMessageHelper.showMessageToast(activity, response.getMessage());
            }
        } catch (Exception e) {
            // Any parse or handling exception shows a data format error instead of escaping the
            // callback.
            PopupMessageHelper.showMessageToastRes(activity, R.string.data_format_error);
            e.printStackTrace();
        }
    }

}
