/*
 * On every layout pass, measures how much of the comment screen the keyboard hides and records
 * whether it is showing. With the keyboard hidden and blank input, the reply state is reset. With
 * it shown, its height is saved to preferences when it differs. A pending reply touch point then
 * scrolls the list so that point lines up with the list's top.
 */
package cn.obdelia.activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import cn.obdelia.App;

import totem.util.StringUtil;

class ProgramCommentKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ProgramCommentActivity activity;

	ProgramCommentKeyboardListener(ProgramCommentActivity activity) {
		this.activity = activity;
	}

	public void onGlobalLayout() {
		Rect visibleFrame = new Rect();
		this.activity.rootLayout.getWindowVisibleDisplayFrame(visibleFrame);
		int rootHeight = this.activity.rootLayout.getRootView().getHeight();
		this.activity.replyHeight = rootHeight - (visibleFrame.bottom - visibleFrame.top);
		this.activity.isInputShowing = this.activity.replyHeight > rootHeight / 6;

		// Until isLoading is first set, passes with the keyboard hidden return early. The first
		// pass with it shown sets isLoading, and every later pass runs in full.
		if (!this.activity.isLoading) {
			if (!this.activity.isInputShowing) {
				return;
			}

			this.activity.isLoading = true;
		}

		if (!this.activity.isInputShowing) {
			if (StringUtil.isNullOrEmpty(this.activity.inputEditText.getText().toString().trim())) {
				this.activity.inputEditText.setText("");
				this.activity.inputEditText.setHint("说一说这个节目...");
				this.activity.replyTargetId = null;
			}
		} else if (this.activity.replyHeight - this.activity.screenHeight != this.activity.keyboardHeight) {
			// The stored height is replyHeight minus screenHeight.
			App.getPreferences().setKeyboardHeight(this.activity.replyHeight - this.activity.screenHeight);
		}

		int[] location = new int[] { 0, 0 };
		this.activity.commentListLayout.getLocationOnScreen(location);
		int locationY = location[1];

		if (this.activity.replyTouchY != 0.0f) {
			// Example: a touch at y 900 with the list top at 300 scrolls 600 px over one second.
			// replyTouchY is then cleared, so the scroll happens only once.
			this.activity.listView.smoothScrollBy((int) (this.activity.replyTouchY - (float) locationY), 1000);
			this.activity.replyTouchY = 0.0F;
		}

	}
}
