/*
 * Processes the comment-list reply for ProgramCommentFragment. A parsed, successful reply sets the
 * count label, replaces the adapter's comments and shows the section unless the list is empty. An
 * unsuccessful reply or a network failure hides the section, and a parse error only shows a
 * format-error toast.
 */
package cn.obdelia.fragment;

import android.view.View;

import cn.obdelia.R;
import cn.obdelia.common.net.CommentListResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.loopj.android.http.AsyncHttpResponseHandler;

class CommentListHandler extends AsyncHttpResponseHandler {
	final ProgramCommentFragment fragment;

	CommentListHandler(ProgramCommentFragment programCommentFragment) {
		this.fragment = programCommentFragment;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		CommentListResponse commentListResponse = null;
		try {
			commentListResponse = com.alibaba.fastjson.JSON.parseObject(content, CommentListResponse.class);
			// Dereferencing the result here sends a null parse result into the catch, so it gets
			// the toast rather than the hidden-section path.
			commentListResponse.getMessage();
		} catch (Exception ex) {
			PopupMessageHelper.showMessageToastRes(this.fragment.hostActivity, R.string.data_format_error);
			return;
		}
		if (commentListResponse != null && commentListResponse.isSuccess()) {
			this.fragment.commentCountText.setText("评论(" + commentListResponse.getCommentSize() + ")");
			this.fragment.comments = commentListResponse.getCommentlist();
			this.fragment.rootView.setVisibility(View.VISIBLE);
			// An empty list hides the section even when the request succeeded.
			if (this.fragment.comments.size() == 0)
				this.fragment.rootView.setVisibility(View.GONE);
			this.fragment.adapter.replaceComments(this.fragment.comments);
		} else {
			this.fragment.rootView.setVisibility(View.GONE);
		}
		this.fragment.adapter.notifyDataSetChanged();
		this.fragment.commentList.setAdapter(this.fragment.adapter);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		this.fragment.rootView.setVisibility(View.GONE);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
