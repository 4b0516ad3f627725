/*
 * Shows and posts comments for one program episode, identified by the "programId" and "episodeId"
 * extras. loadComments posts the shared lastCommentId cursor, a page size of 10 and a type:
 * onResume passes 0, load-more and retry pass 1, and pull-down passes 2. The type decides whether
 * the page replaces, appends to or is inserted before the list in the comments field. onLoadMore
 * and onPullDownLoadMore set the cursor from the last or first shown comment before each request.
 * submitComment posts the input text and puts the returned comments ahead of those already shown.
 * While the keyboard is up, dispatchTouchEvent closes it on any tap outside the input area.
 */
package cn.obdelia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.adapter.CommentListAdapter;
import cn.obdelia.net.ApiClient;
import cn.obdelia.common.net.CommentListRequest;
import cn.obdelia.common.net.SubmitCommentRequest;
import cn.obdelia.datamodel.Comment;
import cn.obdelia.emoji.FaceRelativeLayout;
import cn.obdelia.util.DeviceUtil;
import cn.obdelia.widget.UpAndDownLoadView;
import cn.obdelia.widget.UploadView;

import com.alibaba.fastjson.JSON;
import com.haxor.asynchttp.client.HttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import totem.util.LogUtil;
import totem.widget.HighlightImageButton;

public class NewProgramCommentActivity extends BaseInputActivity implements android.view.View.OnClickListener,
		UpAndDownLoadView.PullDownLoadMoreListener, UploadView.OnPullDownListener {
	UpAndDownLoadView commentListView;
	int pageIndex;
	ListView listView;
	List<Comment> comments;
	CommentListAdapter commentAdapter;
	long programId;
	long episodeId;
	private String logTag = "NewProgramCommentActivity";
	boolean keyboardShowing;
	HighlightImageButton backButton;
	/**
	 * Set true in onCreate so that only the first onResume loads the list; being public, it can be
	 * set again from elsewhere.
	 */
	public boolean needsRefresh;
	RelativeLayout rootLayout;
	FaceRelativeLayout emojiLayout;
	boolean emojiVisible;
	int statusBarHeight;
	float replyTouchY;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	View retryView;
	/**
	 * A page shorter than this is taken to mean there are no more comments, and load-more is
	 * switched off.
	 */
	int pageSize = 10;
	int preferredState;
	/**
	 * Starts from the "id" extra, with negatives clamped to 0, and is overwritten before each
	 * paged request.
	 */
	long lastCommentId = 0;

	private void initViews() {
		backButton = (HighlightImageButton) findViewById(R.id.navigation_left_button);
		titleView = (TextView) findViewById(R.id.navigation_title_textView);
		emojiLayout = (FaceRelativeLayout) findViewById(R.id.rl_commentLayout_commentlist);
		commentListView = (UpAndDownLoadView) findViewById(R.id.commentlistview);
		retryView = findViewById(R.id.ll_myluckydraw_failed_loading);
		listView = commentListView.getListView();
		// commentAdapter is created in onCreate before initViews runs, so it is never null here.
		listView.setAdapter(commentAdapter);
		listView.setFooterDividersEnabled(false);
		listView.setScrollingCacheEnabled(false);
		commentListView.setPullMode(true, 2);
		commentListView.setOnPullDownListener(NewProgramCommentActivity.this);
		commentListView.setPullDownLoadMoreListener(NewProgramCommentActivity.this);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
	}

	private void bindListeners() {
		backButton.setOnClickListener(NewProgramCommentActivity.this);
		emojiLayout.setOnClickListener(NewProgramCommentActivity.this);
		retryView.setOnClickListener(NewProgramCommentActivity.this);
		layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
			}
		};
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				layoutListener);
	}

	/**
	 * When commentId is the same String object already stored (compared with !=, not equals), the
	 * draft text is kept. Otherwise the draft is cleared and the hint names the commenter.
	 */
	@Override
	public void showReplyBox(String commentId, String commentUserName, float Y) {
		replyTouchY = Y;
		if (replyCommentId != commentId) {
			replyCommentId = commentId;
			commentInput.setText("");
			commentInput.setHint("回复" + commentUserName + ":");
		}
		commentInput.requestFocus();
		showKeyboard(commentInput);
	}

	/**
	 * isRefresh replaces the list. Otherwise, type 2 inserts the page at the start and any other
	 * type appends it. The request sends whatever lastCommentId holds at the time of the call.
	 */
	public void loadComments(final boolean isRefresh, final boolean isLoadMore,
			final int type) {
		CommentListRequest commentListRequest = new CommentListRequest();
		commentListRequest.setLast_id(lastCommentId);
		commentListRequest.setProg_id(programId);
		commentListRequest.setEpisode_id(episodeId);
		commentListRequest.setPage_size(pageSize);
		commentListRequest.setType(type);
		ApiClient.post(
				"prog/new_comment_list_2_8",
				commentListRequest, new HttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						onActionStart();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// A null or empty reply leaves the list and the load-more state as they
						// were.
						if (content != null && content.length() > 0) {
							List<Comment> commentsTemp = JSON.parseArray(
									content, Comment.class);

							if (comments == null) {
								comments = new ArrayList<Comment>();
							}
							// A refresh replaces the list. A pull-down page is inserted at the
							// start, and every other page is appended at the end.
							if (isRefresh) {
								comments.clear();
								comments.addAll(commentsTemp);
								// For example, a refresh that returns 7 comments (fewer than 10)
								// switches load-more off, while 10 comments switches it on.
								if (commentsTemp.size() < pageSize) {
									commentListView.setCanLoadMore(false);
								} else {
									commentListView.setCanLoadMore(true);
								}
							} else {
								if (type == 2) {
									comments.addAll(0, commentsTemp);
								} else {
									comments.addAll(commentsTemp);
								}
								if (commentsTemp.size() < pageSize) {
									// onLoadMoreComplete is called only on this short-page path.
									commentListView.setCanLoadMore(false);
									commentListView.onLoadMoreComplete();
								} else {
									commentListView.setCanLoadMore(true);
								}
							}

							// An empty result shows the no-comment background instead of white.
							if (comments.size() > 0) {
								commentListView
										.setBackgroundResource(android.R.color.white);
							} else {
								commentListView
										.setBackgroundResource(R.drawable.catchup_episode_no_comment_bg);
							}

							// The adapter is handed the same list object that later pages are
							// added to.
							commentAdapter.replaceComments(comments);
							commentAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						onActionFinish();
					}
				});

	}

	/**
	 * Returns false only when the touch falls inside the box around the focused input field.
	 */
	@Override
	public boolean isTouchOutsideInput(View view, MotionEvent event) {
		// Starts as true, so a null focus or a focused view that is not an EditText counts as
		// outside. The box is the input's grandparent in window coordinates. For example, a box at
		// (0,1500) that is 1080×120 covers x 0–1080 and y 1500–1620, so a tap at y 1550 is inside.
		// The comparisons are strict, so a tap on an edge counts as outside.
		boolean interceptTouch = true;
		if (view != null && view instanceof EditText) {
			int[] location = { 0, 0 };
			View commentLayoutInput = (View) view
					.getParent().getParent();
			commentLayoutInput.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = top + commentLayoutInput.getHeight();
			int right = left + commentLayoutInput.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				interceptTouch = false;
			} else {
				interceptTouch = true;
			}
		}
		return interceptTouch;
	}

	@Override
	public void submitComment() {
		SubmitCommentRequest submitCommentRequest = new SubmitCommentRequest();
		submitCommentRequest.setProg_id(programId);
		submitCommentRequest.setEpisode_id(episodeId);
		submitCommentRequest.setReply_comment_id(replyCommentId);
		submitCommentRequest.setContent(commentInput.getText().toString());

		// The flag is set before the request is sent, whether or not the submit succeeds.
		AppPreferences.getInstance(this)
				.setHasComment(true);
		ApiClient.submitComment(submitCommentRequest,
				new HttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						onActionStart();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (content != null && content.length() > 0) {

							// The response is placed before the existing comments, in the field
							// that load-more appends to, and the adapter then holds it.
							comments = JSON.parseArray(content, Comment.class);
							commentInput.setText("");
							hideKeyboard();

							// The comments already shown follow the new ones, so the new comments
							// appear at the top.
							if (commentAdapter.getComments() != null) {
								comments.addAll(commentAdapter.getComments());
							}
							commentAdapter.replaceComments(comments);
							commentAdapter.notifyDataSetChanged();
							// The size checked is the combined total. With fewer than 10,
							// load-more is switched on.
							if (comments.size() < pageSize) {
								commentListView.setCanLoadMore(true);
							}

							// After 200 ms the list scrolls to position 0, where the new comments
							// are.
							new Handler().postDelayed(new Runnable() {
								public void run() {
									listView.setSelection(0);
								}
							}, 200);
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						onActionFinish();
					}
				});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On ACTION_DOWN with the keyboard up, a tap outside only hides the keyboard and returns
		// true, so no view receives it.
		boolean toHandle = true;
		if (ev.getAction() == MotionEvent.ACTION_DOWN && keyboardShowing) {
			// a tap outside the input box closes the keyboard and consumes the event
			if (isTouchOutsideInput(getCurrentFocus(), ev)) {
				hideKeyboard();
			} else {
				toHandle = super.dispatchTouchEvent(ev);
			}
		} else if (!getWindow().superDispatchTouchEvent(ev)) {
			// The window handles the event first and onTouchEvent is the fallback.
			// onUserInteraction is not called on this path.
			toHandle = onTouchEvent(ev);
		}
		return toHandle;
	}

	@Override
	public void finish() {
		// The transition is set after every finish call, including the one from the back button.
		super.finish();
		overridePendingTransition(R.anim.proginfo_back_in,
				R.anim.proginfo_back_out);
	}

	@Override
	public void onLoadMore() {
		// The oldest shown comment's id becomes the cursor for a type 1 request. Ids must parse as
		// long.
		List<Comment> comments = commentAdapter.getComments();
		Comment comment = comments.get(comments.size() - 1);
		lastCommentId = Long.parseLong(comment.getId());
		loadComments(false, false, 1);
	}

	@Override
	public void onPullDownLoadMore() {
		LogUtil.d(logTag, "下拉加载更多");
		List<Comment> comments = commentAdapter.getComments();
		// Runs only when something is shown, and uses the first comment's id as the cursor for a
		// type 2 request.
		if (comments.size() > 0) {
			Comment comment = comments.get(0);
			lastCommentId = Long.parseLong(comment.getId());
			loadComments(false, false, 2);
		}
	}

	@Override
	public void onClick(View v) {
		// A tap that DeviceUtil counts as a double click is ignored.
		if (DeviceUtil.isDoubleClick()) {
			return;
		} else {
			switch (v.getId()) {
				case R.id.navigation_left_button:
					finish();
					break;

				case R.id.ll_myluckydraw_failed_loading:
					// Retry reloads as a refresh, but with type 1 and the current cursor.
					loadComments(true, false, 1);
					break;

				default:
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.program_comment_layout);
		programId = getIntent().getLongExtra("programId", 0);
		episodeId = getIntent().getLongExtra("episodeId", 0);
		lastCommentId = getIntent().getLongExtra("id", 0);
		// A negative "id" is clamped to 0, and a missing one is already 0.
		if (lastCommentId < 0) {
			lastCommentId = 0;
		}
		// Read from preferences with a default of 0.
		preferredState = AppPreferences.getInstance(this)
				.getKeyboardHeight(0);
		statusBarHeight = DeviceUtil.getStatusBarHeight(this);
		commentAdapter = new CommentListAdapter(this, imageLoader, 0);
		needsRefresh = true;
		initViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before loading, so later resumes do not reload unless needsRefresh
		// is set again.
		if (needsRefresh) {
			needsRefresh = false;
			loadComments(true, false, 0);
		}

	}
}
