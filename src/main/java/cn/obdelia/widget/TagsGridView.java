package cn.obdelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid that never scrolls by itself: it measures tall enough for all of its rows, so it can sit
 * inside a ScrollView or a list row. It also remembers how many leading cells are real items
 * (validCount); cells after them are placeholders such as the "add" cell of the channel groups.
 */
public class TagsGridView extends GridView {

	/**
	 * Number of leading cells that hold real items. 0 until setValidCount is called.
	 */
	private int validCount;

	public TagsGridView(Context context) {
		super(context);
	}

	public TagsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagsGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getValidCount() {
		return validCount;
	}

	public void setValidCount(int validCount) {
		this.validCount = validCount;
	}

	/**
	 * An AT_MOST height of Integer.MAX_VALUE >> 2 (the largest size a MeasureSpec holds) lets the
	 * grid take the full height of its rows instead of the height offered by a scrolling parent.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
