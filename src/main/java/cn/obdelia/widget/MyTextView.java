package cn.obdelia.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment text view that also lists how its text wraps. lines holds the text of every wrapped
 * line of the text given to setMText, laid out at the view's width without the maxLines limit,
 * so a view cut to 3 lines still tells whether there is more. It is filled on each layout; read
 * it from a Runnable posted after setMText.
 */
public class MyTextView extends TextView {

	/**
	 * The wrapped lines of the text set through setMText; empty until the view has been laid out.
	 */
	public List<CharSequence> lines = new ArrayList<CharSequence>();

	private CharSequence fullText = "";

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Shows text (emoji spans included) and has its lines counted again on the next layout.
	 */
	public void setMText(CharSequence text) {
		fullText = text == null ? "" : text;
		lines.clear();
		setText(fullText);
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		splitLines(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight());
	}

	private void splitLines(int width) {
		lines.clear();
		if (width <= 0 || fullText.length() == 0) {
			return;
		}
		StaticLayout layout = new StaticLayout(fullText, getPaint(), width,
				Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
		for (int i = 0; i < layout.getLineCount(); i++) {
			lines.add(fullText.subSequence(layout.getLineStart(i), layout.getLineEnd(i)));
		}
	}
}
