/*
 * Submits a comment from ProgramCommentActivity. Send is disabled at start, and onFinish enables
 * it again after any outcome. A successful reply clears the input, resets lastId to 0, sets
 * RESULT_OK, reloads the comments and broadcasts the update. A rejected reply shows the server's
 * message.
 */
package cn.obdelia.activity;

import android.app.Activity;
import android.content.Intent;

import cn.obdelia.R;
import cn.obdelia.common.net.SubmitCommentResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SubmitCommentResponseHandler extends AsyncHttpResponseHandler {
	final ProgramCommentActivity activity;

	SubmitCommentResponseHandler(ProgramCommentActivity activity) {
		this.activity = activity;
	}

	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		PopupMessageHelper.showMessageToastRes(this.activity, R.string.loading_server_failure);
		this.activity.sendButton.setEnabled(true);
	}

	public void onFinish() {
		super.onFinish();
		this.activity.sendButton.setEnabled(true);
	}

	public void onStart() {
		super.onStart();
		this.activity.sendButton.setEnabled(false);
	}

	public void onSuccess(String content) {
		super.onSuccess(content);

		try {
			SubmitCommentResponse response = JSON.parseObject(content, SubmitCommentResponse.class);
			// A null parse result makes getMessage throw, so that case lands in the catch with the
			// format error toast and never reaches the null check.
			response.getMessage();

			if (response != null && response.isSuccess()) {
				this.activity.inputEditText.setText("");
				// This disable does not last: onFinish runs after onSuccess and enables send
				// again.
				this.activity.sendButton.setEnabled(false);
				this.activity.lastId = 0L;
				// RESULT_OK tells the caller a comment was added.
				this.activity.setResult(Activity.RESULT_OK);
				// lastId is reset to 0 before this reload is requested.
				this.activity.loadComments(false, true);
				// Receivers of "cn.obdelia.update.comment" get the program id in the "programId"
				// extra.
				Intent intent = new Intent("cn.obdelia.update.comment");
				intent.putExtra("programId", this.activity.programId);
				this.activity.sendBroadcast(intent);
				PopupMessageHelper.showLongToast(this.activity, "评论成功");
			} else {
				PopupMessageHelper.showMessageToast(this.activity, response.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
			PopupMessageHelper.showMessageToastRes(this.activity, R.string.data_format_error);
		}

	}
}
