/*
 * Submits a comment from ProgramInfoActivity and shows the outcome. Send is disabled when the
 * request starts, re-enabled after a network failure or a rejected comment, and left disabled
 * after success. A successful reply clears the input and the reply target, hides the keyboard,
 * shows the success toasts and broadcasts cn.obdelia.update.comment with no extras.
 */
package cn.obdelia.activity;

import android.content.Intent;

import cn.obdelia.R;
import cn.obdelia.common.net.SubmitCommentResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ProgramInfoSubmitCommentHandler extends AsyncHttpResponseHandler {
    final ProgramInfoActivity activity;

    ProgramInfoSubmitCommentHandler(ProgramInfoActivity activity) {
        this.activity = activity;
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        PopupMessageHelper.showMessageToastRes(this.activity, R.string.loading_server_failure);
        this.activity.sendButton.setEnabled(true);
    }

    public void onFinish() {
        super.onFinish();
    }

    public void onStart() {
        super.onStart();
        this.activity.sendButton.setEnabled(false);
    }

    public void onSuccess(String content) {
        super.onSuccess(content);

        try {
            // Any exception here, including getMessage on a null parse result, ends in the generic
            // data error toast.
            SubmitCommentResponse response = JSON.parseObject(content, SubmitCommentResponse.class);
            response.getMessage();
            boolean success;
            if (response.isSuccess()) {
                success = true;
            } else {
                success = false;
            }

            if (success) {
                this.activity.inputEditText.setText("");
                this.activity.inputEditText.setHint("说一说这个节目...");
                // Send stays disabled because the input is now empty; afterTextChanged enables it
                // again once text is typed.
                this.activity.sendButton.setEnabled(false);
                this.activity.replyTargetId = null;
                this.activity.hideKeyboard();
                this.activity.showCommentSuccess(this.activity);
                // Unlike SubmitCommentResponseHandler, this broadcast carries no programId extra.
                Intent intent = new Intent("cn.obdelia.update.comment");
                this.activity.sendBroadcast(intent);
                PopupMessageHelper.showLongToast(this.activity, "评论成功");
            } else {
                PopupMessageHelper.showMessageToast(this.activity, response.getMessage());
                this.activity.sendButton.setEnabled(true);
            }
        } catch (Exception e) {
            PopupMessageHelper.showMessageToast(this.activity, "数据异常");
            e.printStackTrace();
        }

    }
}
