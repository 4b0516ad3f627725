/*
 * Groups MyButton children into a horizontal, single-selection bar. initialize() routes each
 * child's clicks back to this container. The container reverts the previously selected button,
 * marks the clicked one as selected, and forwards the click to the one listener set through
 * setOnClickListener. oldButton holds the current selection between calls. openNewView simulates a
 * click by id after a 100 ms delay, passing from a Timer thread to the handler so that the
 * selection runs on the handler's thread.
 */
package com.welderen.softclient.engine.util.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 按钮集合类
 * 
 */
public class ButtonCollectionPart extends Part implements View.OnClickListener {
	/**
	 * The currently selected button, null until the first selection; onClick and setSelect compare
	 * against it with equals to detect a second click on the same button.
	 */
	public MyButton oldButton = null;

	private OnClickListener onClickListener = null;
	private boolean mRepeatedlyClick = false;

	public ButtonCollectionPart(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public ButtonCollectionPart(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * Searches direct children only, from last to first, so with duplicate ids the last matching
	 * child wins; returns null when no child has the id.
	 */
	final View getChildView(int id) {
		View view = null;
		int size = getChildCount();
		for (int i = size - 1; i >= 0; i--) {
			view = getChildAt(i);
			if (view.getId() == id) {
				return view;
			}
		}
		return null;
	}

	/**
	 * Must run after the children exist; every child is cast to MyButton, so another child type
	 * throws ClassCastException.
	 */
	public void initialize() {
		int size = getChildCount();
		for (int i = size - 1; i >= 0; i--) {
			MyButton view = (MyButton) getChildAt(i);
			if (view != null) {
				view.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// A click on the already selected button is dropped unless openRepeatedlyClick(true) was
		// called; tapping B twice by default reaches the listener once.
		if (oldButton == null || !v.equals(oldButton) || mRepeatedlyClick) {
			setSelect(v);
			onClickListener.onClick(v);
		}
	}

	/**
	 * 设置是否要求点击按钮时，点击同一个按钮也需要执行点击事件。
	 * 
	 * @param repeatedlyClick
	 *            默认false 表示点击同一个按钮时不执行事件
	 */
	public void openRepeatedlyClick(boolean repeatedlyClick) {
		mRepeatedlyClick = repeatedlyClick;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		onClickListener = l;
	}

	public void setSelect(int id) {
		setSelect(findViewById(id));
	}

	/**
	 * 设置被选中的按钮
	 * 
	 * @param view
	 *            控件
	 */
	public void setSelect(View view) {
		if (view == null) {
			throw new NullPointerException(
					" ButtonCollection.setSelect(View v) Parameters do not match !!!");
		}

		// Reverting is skipped when the same button is selected again, so it stays selected and
		// only gets setSelect() once more.
		if (oldButton != null && !view.equals(oldButton)) {
			oldButton.revert();
		}
		oldButton = null;
		MyButton select= (MyButton) view;
		select.setSelect();
		oldButton = select;

	}

	public void openNewView(final int id) {
		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				// The id travels boxed as an Integer in obj; cancelling the timer after its only
				// task ends the Timer's background thread.
				handler.sendMessage(handler.obtainMessage(0, id));
				timer.cancel();

			}
		};
		timer.schedule(task, 100);

	}

	/**
	 * Looks the child up by id and feeds it through onClick, so the repeat-click rule applies to
	 * simulated clicks too.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			onClick(getChildView((Integer) msg.obj));
		}

	};
}
