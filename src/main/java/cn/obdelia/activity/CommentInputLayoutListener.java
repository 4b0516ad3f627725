package cn.obdelia.activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class CommentInputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CommentInputActivity activity;

	CommentInputLayoutListener(CommentInputActivity activity) {
		this.activity = activity;
	}

	public void onGlobalLayout() {
		Rect visibleFrame = new Rect();
		this.activity.rootView.getWindowVisibleDisplayFrame(visibleFrame);
		int rootHeight = this.activity.rootView.getRootView().getHeight();
		// Hidden height is the root height minus the visible frame. A 1920 root with an 1100
		// visible frame gives 820, which is above 320, so the keyboard counts as shown.
		this.activity.keyboardHeight = rootHeight - (visibleFrame.bottom - visibleFrame.top);
		// The keyboard counts as shown once it hides more than a sixth of the root view.
		this.activity.keyboardVisible = this.activity.keyboardHeight > rootHeight / 6;
	}
}
