/*
 * Loads a page of program comments into ProgramCommentActivity. A refresh that is not a load-more
 * shows a loading message, each request hides it when done, and a failure shows loadFailView. On
 * success, the total count goes into scheduleId and the title, and the comments are appended or
 * replace the adapter's list. hasMore decides whether pulling for more is allowed, and a zero
 * count opens the keyboard on an empty input.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;
import cn.obdelia.common.net.CommentListResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CommentListResponseHandler extends AsyncHttpResponseHandler {
	final ProgramCommentActivity activity;
	final boolean isRefresh;
	final boolean isLoadMore;

	CommentListResponseHandler(ProgramCommentActivity activity, boolean isRefresh, boolean isLoadMore) {
		this.activity = activity;
		this.isRefresh = isRefresh;
		this.isLoadMore = isLoadMore;
	}

	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		this.activity.loadFailView.setVisibility(View.VISIBLE);
	}

	public void onFinish() {
		super.onFinish();
		this.activity.hideLoading();
	}

	public void onStart() {
		super.onStart();

		if (this.isRefresh && !this.isLoadMore) {
			this.activity.showLoadingResId(R.string.loading);
		}

	}

	public void onSuccess(String content) {
		super.onSuccess(content);
		this.activity.loadFailView.setVisibility(View.GONE);
		Object response = null;

		// A parse failure shows a format error and leaves the list unchanged. loadFailView is
		// already hidden at this point.
		try {
			CommentListResponse parsed = JSON.parseObject(content, CommentListResponse.class);
			response = parsed;
		} catch (Exception e) {
			PopupMessageHelper.showMessageToastRes(this.activity, R.string.data_format_error);
		}

		if (response != null && ((CommentListResponse) response).isSuccess()) {
			// scheduleId holds the total comment count here; the title and the zero check below
			// both read it.
			this.activity.scheduleId = ((CommentListResponse) response).getCommentSize();
			this.activity.titleView.setText((new StringBuilder("共有")).append(this.activity.scheduleId).append("条评论").toString());
			this.activity.comments = ((CommentListResponse) response).getCommentlist();

			// Only a call with both flags false appends. Any refresh or load-more replaces the
			// list and jumps to its first row, so isLoadMore true with isRefresh false still
			// replaces.
			if (!this.isRefresh && !this.isLoadMore) {
				this.activity.commentAdapter.appendComments(this.activity.comments);
				this.activity.commentAdapter.notifyDataSetChanged();
			} else {
				this.activity.commentAdapter.replaceComments(this.activity.comments);
				this.activity.commentAdapter.notifyDataSetChanged();
				this.activity.listView.setSelection(0);
			}

			if (!((CommentListResponse) response).hasMore()) {
				this.activity.refreshView.setCanLoadMore(false);
			} else {
				this.activity.refreshView.setCanLoadMore(true);
				// Pull mode is set only when more pages exist; otherwise loading more is just
				// switched off.
				this.activity.refreshView.setPullMode(true, 2);
			}

			// With no comments at all, the input is cleared and given the plain comment hint and
			// focus, and the keyboard is opened.
			if (this.activity.scheduleId == 0L) {
				this.activity.inputEditText.setText("");
				this.activity.inputEditText.setHint("说一说这个节目...");
				this.activity.inputEditText.requestFocus();
				this.activity.showKeyboard(this.activity.inputEditText);
			}
		}

	}
}
