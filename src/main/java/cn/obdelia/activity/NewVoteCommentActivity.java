/*
 * Shows the comment list for one vote subject and lets the user post, reply to and delete comments
 * there. onCreate reads the subject id and a starting comment id from the intent and builds the
 * adapter before initViews attaches it. The first onResume then does one full load. Pull-up and
 * pull-down move the shared commentId anchor to the last or first row and call loadComments, which
 * appends, prepends or replaces rows in the adapter. Sending goes through onClick and
 * submitComment, which puts the new comment at the top locally. A layout listener tracks whether
 * the soft keyboard is showing, and dispatchTouchEvent uses that flag to close it.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.adapter.CommentListAdapter;
import cn.obdelia.net.ApiClient;
import cn.obdelia.api.HttpResponseHandler;
import cn.obdelia.api.HttpResult;
import cn.obdelia.common.net.VoteCommentListRequest;
import cn.obdelia.common.net.VoteDelCommentRequest;
import cn.obdelia.common.net.VoteSubmitCommentRequest;
import cn.obdelia.datamodel.Comment;
import cn.obdelia.emoji.FaceRelativeLayout;
import cn.obdelia.widget.UpAndDownLoadView;
import cn.obdelia.widget.UploadView;

import java.util.List;

import totem.util.StringUtil;
import totem.widget.HighlightImageButton;

/**
 * 投票活动评论页面
 */
public class NewVoteCommentActivity extends BaseInputActivity implements TextWatcher, View.OnClickListener, UpAndDownLoadView.PullDownLoadMoreListener, UploadView.OnPullDownListener {
	RelativeLayout rootLayout;// 根容器
	TextView sendButton;// 发送按钮
	EditText messageInput;// 输入框
	/**
	 * Tracks the keyboard state from the layout listener; dispatchTouchEvent only intercepts
	 * touches while it is true.
	 */
	int lastPosition;
	boolean keyboardVisible;// if the keyboard is visible
	float replyY;
	/**
	 * When true, the next layout pass clears it and moves the cursor to the end of the input.
	 */
	boolean sendPending;
	int userStatus;
	int screenHeight;
	FaceRelativeLayout faceLayout;//表情界面的布局
	public boolean needRefresh;
	// header
	private HighlightImageButton backButton;//返回键
	TextView titleText;//标题
	// body
	UpAndDownLoadView commentListView;// 评论列表
	ListView listView;
	List<Comment> comments;
	CommentListAdapter adapter;

	/**
	 * Set once in onCreate and sent with every list, submit and delete request.
	 */
	private long subjectId;// 评论数据源ID
	String replyCommentId;// 回复评论ID
	private int pageLimit = 10;// 每页的请求数(加载每页的数据条数)
	/**
	 * Anchor id sent as last_id: the intent value at first, then the last or first row's id after
	 * a pull-up or pull-down.
	 */
	long commentId = 0;

	// 初始化界面
	private void initViews() {
		//初始化顶部
		backButton = (HighlightImageButton) findViewById(R.id.navigation_left_button);
		titleText = (TextView) findViewById(R.id.navigation_title_textView);
		
		//初始化中间
		commentListView = (UpAndDownLoadView) findViewById(R.id.commentlistview);// 评论列表
		commentListView.setPullDownLoadMoreListener(this);
		faceLayout = (FaceRelativeLayout) findViewById(R.id.rl_commentLayout_commentlist);
		listView = commentListView.getListView();
		// The adapter must already exist here, which is why onCreate creates it before calling
		// initViews.
		listView.setAdapter(adapter);// 设置Adapter
		listView.setFooterDividersEnabled(false);// 设置分割线的可用性
		listView.setScrollingCacheEnabled(false);

		commentListView.setPullMode(true, 2);// 设置可滑动点
		commentListView.setOnPullDownListener(this);

		//初始化底部
		rootLayout = (RelativeLayout) findViewById(R.id.rl_root);// 评论根布局
		sendButton = (TextView) findViewById(R.id.tv_send);// 评论发送按钮
		messageInput = (EditText) findViewById(R.id.et_sendmessage);// 评论输入框
		messageInput.addTextChangedListener(this);// 监听
	}

	// 绑定监听器
	private void bindListeners() {
		backButton.setOnClickListener(this);
		// 软键盘事件监听
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect rectangle = new Rect();
				rootLayout.getWindowVisibleDisplayFrame(rectangle);
				int newHeight = rectangle.bottom - rectangle.top;
				// hide emoji
				if (keyboardVisible && screenHeight - newHeight < screenHeight / 5) {
					faceLayout.hideFaceView();
					keyboardVisible = false;
				} else if (!keyboardVisible && screenHeight - newHeight > screenHeight / 5) {
					keyboardVisible = true;
				}

				// Runs on every layout pass, so a pending cursor move happens once the layout
				// settles and is then cleared.
				if (sendPending) {
					sendPending = false;
					Editable etext = messageInput.getText();
					Selection.setSelection(etext, etext.length());
				}
			}
		});

		sendButton.setOnClickListener(this);
	}

	// local events
	// 删除评论
	public void deleteComment(final Comment comment) {
		VoteDelCommentRequest request = new VoteDelCommentRequest();
		// The delete is keyed by both the comment id and the subject id.
		request.setComment_id(comment.getId());
		request.setSubject_id(subjectId);
		ApiClient.call("vote/delete_comment", request, new HttpResponseHandler<Object>() {
			@Override
			public void onFailure(int statusCode, String entity) {
				Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(HttpResult<Object> httpResult) {
				// Removes the same Comment object that was passed in, so the row goes away without
				// reloading the list.
				adapter.getComments().remove(comment);
				adapter.notifyDataSetChanged();
				Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 显示回复评论dialog
	@Override
	public void showReplyBox(String commentId, String commentName, float Y) {
		replyY = Y;
		// A new reply target clears the draft and sets a "reply to" hint. Reopening the same
		// target keeps whatever was typed.
		if (replyCommentId != commentId) {
			replyCommentId = commentId;
			messageInput.setText("");
			messageInput.setHint("回复" + commentName + ":");
		}
		messageInput.requestFocus();
		// Focus is requested before the keyboard is shown, so the keyboard opens on this input.
		showKeyboard(messageInput);
	}

	// 加载评论列表
	// 参数 refresh:true > 重新加载 false > 加载
	public void loadComments(final boolean refresh, final boolean select, final int type) {
		VoteCommentListRequest request = new VoteCommentListRequest();
		// The request pages from the current commentId anchor, pageLimit rows at a time. Type 0 is
		// the initial load, 1 is pull-up and 2 is pull-down.
		request.setLast_id(commentId);
		request.setSubject_id(subjectId);
		request.setLimit(pageLimit);
		request.setType(type);
		ApiClient.call("vote/comment_list_2_8", request, new HttpResponseHandler<List<Comment>>() {
			@Override
			public void onSuccess(HttpResult<List<Comment>> httpResult) {
				List<Comment> list = httpResult.getValue();
				// A null or empty page leaves the list as it is, and a failed request is ignored
				// without a message.
				if (list != null && !list.isEmpty()) {
					if (refresh) {
						adapter.replaceComments(list);
						adapter.notifyDataSetChanged();
					} else if (type == 2) {
						// A pull-down page is newer than the first row and goes before it.
						adapter.getComments().addAll(0, list);
						adapter.notifyDataSetChanged();
					} else {
						adapter.appendComments(list);
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, String entity) {
			}
		});
	}

	// local methods
	@Override
	public boolean isTouchOutsideInput(View view_, MotionEvent event) {
		// Counts a touch as inside only when it falls strictly within the view two levels above
		// the focused EditText, so taps anywhere on the input bar keep the keyboard open. A null
		// or non-EditText focus always counts as outside.
		boolean b = true;
		if (view_ != null && view_ instanceof EditText) {
			int[] location = { 0, 0 };
			View parent = (View) view_.getParent().getParent();
			parent.getLocationInWindow(location);
			int x = location[0];
			int y = location[1];
			int pBottom = y + parent.getHeight();
			int pRight = x + parent.getWidth();
			if (event.getX() > x && event.getX() < pRight && event.getY() > y && event.getY() < pBottom) {
				b = false;
			}
		}
		return b;
	}

	// 监听改变输入框
	@Override
	public void afterTextChanged(Editable arg0) {
		// Whitespace-only text leaves the send button disabled.
		if (!StringUtil.isNullOrEmpty(messageInput.getText().toString().trim())) {
			sendButton.setEnabled(true);
		} else {
			sendButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	// 提交评论
	@Override
	public void submitComment() {
		VoteSubmitCommentRequest request = new VoteSubmitCommentRequest();
		request.setSubject_id(subjectId);
		// The content is sent untrimmed. A null replyCommentId posts a top-level comment.
		request.setContent(messageInput.getText().toString());
		request.setReply_comment_id(replyCommentId);
		ApiClient.call("vote/comment", request, new HttpResponseHandler<String>() {
			@Override
			public void onSuccess(HttpResult<String> httpResult) {
				// The server returns the new comment's id. The comment is put first, as the newest of
				// the list, without reloading, the reply target is reset, and the list scrolls to it.
				String commentId = httpResult.getValue();
				Comment comment = new Comment();
				comment.setId(commentId);
				comment.setContent(messageInput.getText().toString());
				// The stored uid, or 0 when none is stored, is turned into a string for the local
				// row.
				comment.setUserId("" + AppPreferences.getInstance(NewVoteCommentActivity.this).getUid(0L));
				comment.setCommentTime(System.currentTimeMillis());
				comment.setReplyId(replyCommentId);

				// The reply target is read into the new row before being cleared here, so the next
				// comment starts as a top-level one.
				replyCommentId = null;
				messageInput.setText("");
				messageInput.setHint(String.format(context.getString(R.string.tip_editText_content_hint)));
				adapter.getComments().add(0, comment);
				adapter.notifyDataSetChanged();
				listView.setSelection(0);

				Intent data = new Intent();
				// Reports RESULT_OK to the caller so it knows a comment was added.
				setResult(RESULT_OK, data);
			}

			@Override
			public void onFailure(int statusCode, String entity) {
				Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
			}

		});
	}

	// 检测点击事件
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean b = true;
		// While the keyboard is up, an ACTION_DOWN outside the input only hides the keyboard and
		// is not passed to any view.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && keyboardVisible) {
			if (isTouchOutsideInput(getCurrentFocus(), ev)) {
				hideKeyboard();
			} else {
				b = super.dispatchTouchEvent(ev);
			}
		} else if (!getWindow().superDispatchTouchEvent(ev)) {
			b = onTouchEvent(ev);
		}

		return b;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	// pull up
	@Override
	public void onLoadMore() {
		// An empty list sends no request, since there is no row to anchor on.
		if (adapter.getComments().size() > 0) {
			// The last row's id is parsed as a long, so a non-numeric id throws
			// NumberFormatException here.
			commentId = Long.parseLong(adapter.getComments().get(adapter.getCount() - 1).getId());
			loadComments(false, false, 1);
		}
	}

	// pull down
	@Override
	public void onPullDownLoadMore() {
		if (adapter.getComments().size() > 0) {
			// Anchor on the first row and use type 2 to load in the other direction from
			// onLoadMore.
			commentId = Long.parseLong(adapter.getComments().get(0).getId());
			loadComments(false, false, 2);// 1（向上拉） 2（向下拉）
		}
	}

	@Override
	public void onClick(View view_) {
		switch (view_.getId()) {
		case R.id.navigation_left_button: {
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
			break;
		case R.id.tv_send:
			// A send tap while logged out opens login instead, and the draft stays in the input.
			if (!isLoggedIn()) {
				startLoginWithClass(false, null);
			} else {
				String content = messageInput.getText().toString();
				if (!StringUtil.isNullOrEmpty(content)) {
					submitComment();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vote_comment_layout);
		Intent intent = getIntent();
		subjectId = intent.getLongExtra("subjectId", 0);
		commentId = intent.getLongExtra("id", 0);
		// A negative id from the intent is clamped to 0.
		if (commentId < 0) {
			commentId = 0;
		}
		userStatus = AppPreferences.getInstance(this).getKeyboardHeight(0);
		screenHeight = AppConfig.screenHeight;
		adapter = new CommentListAdapter(this, imageLoader, 1);
		// Ensures the first onResume does a full load.
		needRefresh = true;
		this.initViews();
		bindListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (needRefresh) {
			// Cleared before loading, so later resumes do not reload unless needRefresh is set to
			// true again.
			needRefresh = false;
			loadComments(true, false, 0);
		}
	}

	// 占位请忽略
	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
}
