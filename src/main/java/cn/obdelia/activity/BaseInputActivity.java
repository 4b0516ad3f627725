package cn.obdelia.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;

import totem.util.StringUtil;

/**
 * 带评论输入框的页面的基类（节目评论、投票评论）。它在 setContentView 之后找到输入框 et_sendmessage
 * 和发送按钮 tv_send：只有非空白内容才能发送，未登录时发送先去登录，否则交给 submitComment。
 * 子类实现提交、回复和点击输入区外收起键盘的判断。
 */
public abstract class BaseInputActivity extends BaseActivity {

	protected Context context;
	/**
	 * Title of the navigation bar; subclasses look it up with their own views.
	 */
	TextView titleView;
	EditText commentInput;
	TextView sendButton;
	/**
	 * Id of the comment being answered, or null for a new comment.
	 */
	String replyCommentId;

	/**
	 * Sends the text of the input box as a comment, or as a reply to replyCommentId.
	 */
	public abstract void submitComment();

	/**
	 * Turns the input box into a reply to the comment commentId by commentName; y is the screen
	 * position of the tapped comment.
	 */
	public abstract void showReplyBox(String commentId, String commentName, float y);

	/**
	 * Whether a touch falls outside the input area of the focused view, so the keyboard should
	 * close.
	 */
	public abstract boolean isTouchOutsideInput(View view, MotionEvent event);

	/**
	 * Shown while a comment request runs.
	 */
	public void onActionStart() {
		showLoading();
	}

	public void onActionFinish() {
		hideLoading();
	}

	private void initInput() {
		commentInput = (EditText) findViewById(R.id.et_sendmessage);
		sendButton = (TextView) findViewById(R.id.tv_send);
		if (commentInput == null || sendButton == null) {
			return;
		}
		sendButton.setEnabled(false);
		commentInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				sendButton.setEnabled(!StringUtil.isNullOrEmpty(s.toString().trim()));
			}
		});
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logging in keeps the draft in the box; the user sends again afterwards.
				if (!isLoggedIn()) {
					startLoginWithClass(false, null);
				} else if (!StringUtil.isNullOrEmpty(commentInput.getText().toString().trim())) {
					submitComment();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initInput();
	}
}
