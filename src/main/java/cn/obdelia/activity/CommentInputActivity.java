/*
 * Base activity for screens with a comment input bar. On each onStart it looks up the send button,
 * text field, face button and face panel. A text watcher enables send only for non-blank input,
 * and a SendButtonClickListener is attached to the send button. If a subclass has set rootView
 * before then, a CommentInputLayoutListener tracks keyboard height and visibility, and onDestroy
 * removes it. dispatchTouchEvent reads keyboardVisible to hide the keyboard on a press outside the
 * focused field's container, and subclasses supply performSend and submitComment.
 */
package cn.obdelia.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.util.PopupMessageHelper;

import totem.util.StringUtil;

public abstract class CommentInputActivity extends BaseActivity implements TextWatcher {
	public EditText inputEditText;
	public View rootView;

	/**
	 * Pixels of the root view not covered by the visible window frame, written by
	 * CommentInputLayoutListener.
	 */
	int keyboardHeight;

	/**
	 * Written by CommentInputLayoutListener and read in dispatchTouchEvent; it stays false while
	 * rootView is null.
	 */
	boolean keyboardVisible;

	public boolean isSending = false;

	public boolean isEditing = false;

	public boolean isReplyMode = false;

	public TextView sendButton;

	public RadioButton faceButton;

	public String replyTargetId;

	public View faceChooseLayout;

	private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

	public abstract void submitComment(String content, String targetId, float rating);

	public abstract void performSend();

	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	protected void onStart() {
		super.onStart();
		// initInputBar runs on each onStart, so the bar's views must already be in the content
		// layout by then.
		initInputBar();
	}

	public void showCommentSuccess(Context context) {
		PopupMessageHelper.showLongToast(context, "评论成功");
	}

	// True unless the touch lies strictly inside the focused input's container.
	public boolean isTouchOutsideInput(View view, MotionEvent event) {
		boolean outside;

		if (view != null && view instanceof EditText) {
			int[] location = new int[] { 0, 0 };
			// The container is the field's grandparent, so the EditText needs two levels of
			// parents, the upper one a View.
			View container = (View) view.getParent().getParent();
			container.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = container.getHeight() + top;
			int right = container.getWidth() + left;
			// Example: a container at (0, 500) sized 720 by 100 gives bottom 600; a press at y 550
			// is inside, and one at y 600 is outside.
			outside = !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
		} else {
			return true;
		}

		return outside;
	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only a press-down while the keyboard is showing is intercepted. A press outside the
		// input hides the keyboard and is consumed, so the view under it never receives it.
		if (event.getAction() == MotionEvent.ACTION_DOWN && this.keyboardVisible) {
			View focusView = this.getCurrentFocus();

			if (this.isTouchOutsideInput(focusView, event)) {
				this.hideKeyboard();
			} else {
				return super.dispatchTouchEvent(event);
			}

			return true;
		} else {
			// Other events go to the window first and fall back to onTouchEvent when nothing there
			// handles them.
			return this.getWindow().superDispatchTouchEvent(event) ? true : this.onTouchEvent(event);
		}
	}

	public void initInputBar() {
		this.sendButton = (TextView) this.findViewById(R.id.tv_send);
		this.inputEditText = (EditText) this.findViewById(R.id.et_sendmessage);
		this.faceButton = (RadioButton) this.findViewById(R.id.rb_face);
		this.faceChooseLayout = this.findViewById(R.id.ll_facechoose);
		// facePanel is the same view as faceChooseLayout; the send listener hides it when the
		// input has text.
		View facePanel = this.findViewById(R.id.ll_facechoose);
		this.inputEditText.addTextChangedListener(this);
		this.sendButton.setOnClickListener(new SendButtonClickListener(this, facePanel));

		// Keyboard tracking needs rootView set before onStart. Without it, keyboardVisible never
		// becomes true and touches are never intercepted.
		if (this.rootView != null) {
			this.keyboardLayoutListener = new CommentInputLayoutListener(this);
			this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
		}

	}

	protected void onDestroy() {
		// Removes the same listener instance that initInputBar added.
		if (rootView != null)
			this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.keyboardLayoutListener);
		super.onDestroy();
	}

	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}

	public void afterTextChanged(Editable editable) {
		// Trimming keeps send disabled for whitespace-only input; for example, "   " becomes "".
		String input = this.inputEditText.getText().toString().trim();

		if (!StringUtil.isNullOrEmpty(input)) {
			this.sendButton.setEnabled(true);
		} else {
			this.sendButton.setEnabled(false);
		}
	}
}
