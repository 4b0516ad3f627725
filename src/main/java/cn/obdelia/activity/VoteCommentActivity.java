/*
 * Lists, posts and deletes comments on one vote subject, given by the "subjectId" extra, paging
 * through them with a last-comment-id cursor. onResume reloads from the first page while
 * needsRefresh is set, and onLoadMore moves the cursor to the id of the last loaded comment before
 * fetching the next pageLimit entries. submitComment records a reply target that performSend
 * attaches, and the send button is enabled only while the input has non-blank text. While
 * keyboardShown is set, dispatchTouchEvent hides the keyboard when a press lands outside the input
 * area.
 */
package cn.obdelia.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.adapter.CommentListAdapter;
import cn.obdelia.common.net.VoteCommentListRequest;
import cn.obdelia.common.net.VoteDelCommentRequest;
import cn.obdelia.common.net.VoteSubmitCommentRequest;
import cn.obdelia.datamodel.Comment;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.DeviceUtil;
import cn.obdelia.widget.UploadView;

import java.util.List;

import totem.util.StringUtil;
import totem.widget.HighlightImageButton;

/**
 * 评论
 */
public class VoteCommentActivity extends CommentInputActivity implements TextWatcher,View.OnClickListener,UploadView.OnPullDownListener{

	/**
	 * Action paths passed to ApiRequests.send for posting, listing and deleting.
	 */
	private static final String COMMENT_ACTION = "vote/comment";//评论
	private static final String COMMENT_LIST_ACTION = "vote/comment_list";//评论列表
	private static final String DELETE_COMMENT_ACTION = "vote/delete_comment";//删除评论

	private HighlightImageButton leftButton;//返回按钮
	TextView titleView,sendButton;
	EditText inputEdit;
	UploadView uploadView;
	RelativeLayout rootLayout;	
	ListView commentList;
	CommentListAdapter commentAdapter;
	List<Comment> comments;
	String replyToId;
	/**
	 * Sent as the request limit for every page.
	 */
	private int pageLimit=10;// 页面大小
	long commentTime;

	int commentMax;//评论键盘高度
	boolean keyboardShown;	
	boolean layoutChanged;
	int screenWidth;
	float replyPosition;//回复位置
	int rootHeight;
	private long subjectId;
	/**
	 * Cursor sent as last_id: 0 fetches the first page, and onLoadMore sets it to the id of the
	 * last comment shown.
	 */
	long lastCommentId=0;// 第一页：0，之后是前一页访问评论的最后一页
	/**
	 * Set in onCreate so the first onResume loads; onResume clears it after starting a reload, and
	 * setting it again makes the next onResume reload from the first page.
	 */
	public boolean needsRefresh;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vote_comment_layout);
		subjectId=getIntent().getLongExtra("subjectId", 0);
		commentMax=AppPreferences.getInstance(VoteCommentActivity.this).getKeyboardHeight(0);
		screenWidth = DeviceUtil.getStatusBarHeight(VoteCommentActivity.this);
		// Created before initViews so the list can be bound to it right away.
		commentAdapter=new CommentListAdapter(VoteCommentActivity.this,imageLoader, 1);
		needsRefresh=true;

		initViews();//初始化视图
		bindListeners();//初始化控制监听器
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		leftButton=(HighlightImageButton) findViewById(R.id.navigation_left_button);
		titleView = (TextView) findViewById(R.id.navigation_title_textView);
		uploadView=(UploadView) findViewById(R.id.commentlistview);
		commentList=uploadView.getListView();
		commentList.setAdapter(commentAdapter);
		commentList.setFooterDividersEnabled(false);
		commentList.setScrollingCacheEnabled(false);
		uploadView.setPullMode(true, 2);
		uploadView.setOnPullDownListener(this);
		rootLayout=(RelativeLayout) findViewById(R.id.rl_root);
		sendButton=(TextView) findViewById(R.id.tv_send);
		inputEdit=(EditText) findViewById(R.id.et_sendmessage);
		inputEdit.addTextChangedListener(this);
	}
	/**
	 * 控制器监听
	 */
	private void bindListeners() {
		leftButton.setOnClickListener(this);
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new VoteCommentLayoutListener(this));
		sendButton.setOnClickListener(this);
	}


	/**
	 * 准备回复评论
	 */
	@Override
	public void submitComment(String id,String object,float point) {
		// A different reply target (compared by content) clears the draft and sets the hint;
		// tapping the same target again keeps the draft.
		replyPosition=point;
		// A different reply target (compared by content) clears the draft and sets the hint.
		// Tapping the same target again keeps the draft.
		if (!TextUtils.equals(replyToId, id)){
			replyToId=id;
			inputEdit.setText("");
			inputEdit.setHint("回复"+object+":");
		}
		inputEdit.requestFocus();
		showKeyboard(inputEdit);

	}

	/**
	 * Always uses the current cursor; avoidCache and useMin are only passed on to the response
	 * handler.
	 */
	public void loadComments(boolean avoidCache,boolean useMin) {
		VoteCommentListRequest request=new VoteCommentListRequest();
		request.setLast_id(lastCommentId);
		request.setSubject_id(subjectId);
		request.setLimit(pageLimit);
		ApiRequests.send(COMMENT_LIST_ACTION,request,new VoteCommentListHandler(VoteCommentActivity.this,avoidCache, useMin));
	}

	@Override
	public boolean isTouchOutsideInput(View currentFocus, MotionEvent event) {
		boolean result = true;		
		// With no focused EditText, every touch counts as outside the input.
		if (currentFocus==null||!(currentFocus instanceof EditText)){
			result=true;
		}else{
			//评论时，过滤非EditText区域的事件			
			int[] location={0,0};
			// The hit area is the focused field's grandparent, so taps anywhere in that container,
			// for example on the send button, count as inside. This needs the field to have two
			// parent levels.
			View focusLayout=(View) currentFocus.getParent().getParent();
			focusLayout.getLocationInWindow(location);
			int left=location[0];
			int top=location[1];
			int bottom=top+focusLayout.getHeight();
			int right=left+focusLayout.getWidth();
			// Window coordinates from getLocationInWindow are compared with the event's
			// coordinates using strict bounds, so a touch exactly on an edge counts as outside.
			result=!(event.getX()>left&&event.getX()<right&&event.getY()>top&&event.getY()<bottom);
		}
		return result;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming means whitespace-only input keeps the send button disabled.
		String input = inputEdit.getText().toString().trim();
		if (!StringUtil.isNullOrEmpty(input)) {
			sendButton.setEnabled(true);
		} else {
			sendButton.setEnabled(false);
		}		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {

	}

	/**
	 * 删除评论
	 */
	public void deleteComment(String id) {
		VoteDelCommentRequest request=new VoteDelCommentRequest();
		request.setComment_id(id);
		request.setSubject_id(subjectId);
		ApiRequests.send(DELETE_COMMENT_ACTION, request, new VoteCommentResetHandler(VoteCommentActivity.this));

	}

	@Override
	public void performSend() {
		VoteSubmitCommentRequest request=new VoteSubmitCommentRequest();
		request.setSubject_id(subjectId);
		request.setContent(inputEdit.getText().toString());
		request.setReply_comment_id(replyToId);
		ApiRequests.send(COMMENT_ACTION, request, new SubmitCommentHandler(VoteCommentActivity.this));

	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = true;
		//键盘弹出时，点击输入区域外则收起键盘
		if (ev.getAction()==MotionEvent.ACTION_DOWN&&keyboardShown){
			if (isTouchOutsideInput(getCurrentFocus(),ev)){
				hideKeyboard();
			}else{
				result = super.dispatchTouchEvent(ev);
			}
		}else if (!getWindow().superDispatchTouchEvent(ev)){
			result = onTouchEvent(ev);
		}
		return result;
	}

	/**
	 * 加载更多评论
	 */
	@Override
	public void onLoadMore() {
		// Needs at least one loaded comment with a numeric id; an empty adapter or a non-numeric
		// id throws here.
		lastCommentId=Long.parseLong(commentAdapter.getComments().get(commentAdapter.getCount()-1).getId());
		loadComments(false,false);
	}

	/**
	 * 重写返回
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_right_out);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.navigation_left_button:
			finish();
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			break;
		case R.id.tv_send:
			// Users who are not logged in are sent to login instead; this check uses the untrimmed
			// text.
			if (isLoggedIn()) {
				if (!StringUtil.isNullOrEmpty(inputEdit.getText().toString())) {
					performSend();	
				}
			} else {
				startLoginWithClass(false, null);
			}
			break;

		}
	}



	/**
	 * 显示内容
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(needsRefresh){
			needsRefresh=false;
			// Resets the cursor so the reload starts from the first page.
			lastCommentId=0;
			loadComments(true,false);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
