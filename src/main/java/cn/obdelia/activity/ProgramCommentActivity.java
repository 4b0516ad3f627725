/*
 * Shows the comment list for one program episode, with pull-to-load-more and a reply input
 * inherited from `CommentInputActivity`. `onCreate` reads the program and episode ids and sets
 * `needRefresh`. `onResume` then clears the flag and loads the first page with `lastId` 0.
 * `onLoadMore` moves `lastId` to the id of the adapter's last comment and requests the next page.
 * `submitComment` points the input at a reply target and opens the keyboard, and
 * `dispatchTouchEvent` hides the keyboard on a touch outside the input. A global layout listener
 * is added in `bindListeners` and removed in `onDestroy`.
 */
package cn.obdelia.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import cn.obdelia.common.net.CommentListRequest;
import cn.obdelia.common.net.SubmitCommentRequest;
import cn.obdelia.datamodel.Comment;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.DeviceUtil;
import cn.obdelia.widget.UploadView;

import java.util.List;

import totem.widget.HighlightImageButton;

public class ProgramCommentActivity extends CommentInputActivity implements View.OnClickListener,
		UploadView.OnPullDownListener {
	long programId;
	long episodeId;

	/**
	 * Static, so it is shared by every instance; whichever instance resumes next while it is true
	 * reloads from the first page.
	 */
	public static boolean needRefresh = false;

	public TextView titleView;
	int pageSize = 10;
	/**
	 * 0 asks for the first page; after `onLoadMore` it holds the id of the last comment shown, so
	 * the next request continues after it.
	 */
	long lastId = 0;

	// ========== ui ========

	RelativeLayout rootLayout;
	RelativeLayout commentListLayout;
	HighlightImageButton backButton;
	UploadView refreshView;
	ListView listView;
	View loadFailView;

	// ======= data =========

	List<Comment> comments;
	CommentListAdapter commentAdapter;

	// ======= field ========
	long scheduleId;

	/**
	 * The y position passed to `submitComment` by the comment that was tapped.
	 */
	float replyTouchY;

	// ======= methods ======

	private void initCommentViews() {
		backButton = (HighlightImageButton) findViewById(R.id.navigation_left_button);
		titleView = (TextView) findViewById(R.id.navigation_title_textView);
		commentListLayout = (RelativeLayout) findViewById(R.id.rl_commentLayout_commentlist);
		refreshView = (UploadView) findViewById(R.id.commentlistview);
		loadFailView = findViewById(R.id.ll_myluckydraw_failed_loading);
		listView = refreshView.getListView();
		// `commentAdapter` must already exist here; `onCreate` builds it before calling this
		// method.
		listView.setAdapter(commentAdapter);
		listView.setFooterDividersEnabled(false);
		listView.setScrollingCacheEnabled(false);
		refreshView.setPullMode(true, 2);
		refreshView.setOnPullDownListener(this);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
	}

	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	private void bindListeners() {
		backButton.setOnClickListener(this);
		commentListLayout.setOnClickListener(this);
		loadFailView.setOnClickListener(this);
		// Kept in a field so `onDestroy` can remove this same listener instance.
		layoutListener = new ProgramCommentKeyboardListener(this);
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	int replyHeight;
	boolean isInputShowing;
	int keyboardHeight;

	@Override
	public void submitComment(String target, String targetUser, float y) {
		replyTouchY = y;
		// The draft is cleared and the hint changed only when the target changes, so tapping the
		// same comment again keeps the typed text.
		if (!TextUtils.equals(replyTargetId, target)) {
			replyTargetId = target;
			inputEditText.setText("");
			inputEditText.setHint("回复" + targetUser + ":");
		}
		inputEditText.requestFocus();
		// Focus is requested before the keyboard is shown so that the keyboard opens for this
		// input.
		showKeyboard(inputEditText);
	}

	/**
	 * Requests `pageSize` comments after `lastId`. `isRefresh` and `loadMore` are only passed on
	 * to the response handler.
	 */
	public void loadComments(boolean isRefresh, boolean loadMore) {
		CommentListRequest request = new CommentListRequest();
		request.setLast_id(lastId);
		request.setProg_id(programId);
		request.setEpisode_id(episodeId);
		request.setPage_size(pageSize);
		ApiRequests.getCommentList(request, new CommentListResponseHandler(this, isRefresh, loadMore));
	}

	int screenHeight;

	@Override
	public boolean isTouchOutsideInput(View view, MotionEvent event) {
		boolean isOutside = true;
		if (view != null && view instanceof EditText) {
			int[] coordinate = new int[] { 0, 0 };
			View parent = (View) view.getParent().getParent();
			parent.getLocationInWindow(coordinate);
			int left = coordinate[0];
			int top = coordinate[1];
			int bottom = top + parent.getHeight();
			int right = left + parent.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				isOutside = false;
			}
		}
		return isOutside;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean isTouchOutsideInput = true;
		// Only a down touch while the input is showing is checked. An outside touch hides the
		// keyboard and returns true, so that touch reaches no view.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && isInputShowing) {
			if (isTouchOutsideInput(getCurrentFocus(), ev)) {
				hideKeyboard();
			} else {
				isTouchOutsideInput = super.dispatchTouchEvent(ev);
			}
		} else
			return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
		return isTouchOutsideInput;
	}

	// ===== override =====

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.program_comment_layout);
		programId = this.getIntent().getLongExtra("programId", 0);
		episodeId = this.getIntent().getLongExtra("episodeId", 0);
		// The stored keyboard height, or 0 when none has been saved.
		keyboardHeight = AppPreferences.getInstance(this).getKeyboardHeight(0);
		screenHeight = DeviceUtil.getStatusBarHeight(this);
		commentAdapter = new CommentListAdapter(this, imageLoader, 0);
		// Set so that the first `onResume` loads the list.
		needRefresh = true;
		initCommentViews();
		bindListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing the flag first means later resumes do not reload unless something sets it
		// again.
		if (needRefresh) {
			needRefresh = false;
			lastId = 0;
			loadComments(true, false);
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.proginfo_back_in, R.anim.proginfo_back_out);
	}

	@Override
	protected void onDestroy() {
		// The listener is removed before `super.onDestroy` so the root view's observer no longer
		// calls into this activity.
		rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Taps that `DeviceUtil` reports as double clicks are ignored.
		if (DeviceUtil.isDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.navigation_left_button:
			finish();
			break;
		case R.id.ll_myluckydraw_failed_loading:
			// The retry reuses whatever `lastId` currently holds.
			loadComments(true, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadMore() {
		System.err.println("------------------>" + comments.size());
		// The adapter must hold at least one comment, and the last comment's id must be numeric
		// text.
		lastId = Long.parseLong(commentAdapter.getComments().get(commentAdapter.getCount() - 1).getId());
		loadComments(false, false);
	}

	boolean isLoading;

	@Override
	public void performSend() {
		// The request carries the current `replyTargetId` as the comment being replied to. The
		// has-comment flag is saved before the request is sent.
		SubmitCommentRequest request = new SubmitCommentRequest();
		request.setProg_id(programId);
		request.setEpisode_id(episodeId);
		request.setReply_comment_id(replyTargetId);
		request.setContent(inputEditText.getText().toString());
		AppPreferences.getInstance(this).setHasComment(true);
		ApiRequests.submitComment(request, new SubmitCommentResponseHandler(this));
	}

}
