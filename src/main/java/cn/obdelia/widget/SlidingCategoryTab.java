package cn.obdelia.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import totem.util.DensityUtil;

/**
 * One row of the VOD filter: the options of a filter side by side in a horizontally scrolling
 * strip, exactly one of them selected (red) and kept in view. A tap on another option selects it
 * and tells the listener; setCurrentTab selects without telling it.
 */
public class SlidingCategoryTab extends HorizontalScrollView {

	public interface OnTabChangeListener {
		void onTabChange(int currentPosition);
	}

	private static final int SELECTED_COLOR = Color.parseColor("#e02e17");
	private static final int NORMAL_COLOR = Color.parseColor("#666666");

	private final LinearLayout tabContainer;

	private OnTabChangeListener tabChangeListener;

	private int currentTab = 0;

	public SlidingCategoryTab(Context context) {
		this(context, null);
	}

	public SlidingCategoryTab(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingCategoryTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
		tabContainer = new LinearLayout(context);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnTabChangeListener(OnTabChangeListener listener) {
		this.tabChangeListener = listener;
	}

	/**
	 * Replaces the options; the first one is selected until setCurrentTab says otherwise.
	 */
	public void setTabItems(List<String> items) {
		tabContainer.removeAllViews();
		int padding = DensityUtil.dip2px(getContext(), 12);
		for (int i = 0; i < items.size(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(items.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setPadding(padding, 0, padding, 0);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (position != currentTab) {
						setCurrentTab(position);
						if (tabChangeListener != null) {
							tabChangeListener.onTabChange(position);
						}
					}
				}
			});
			tabContainer.addView(tab, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		currentTab = 0;
		updateTabs();
	}

	/**
	 * Selects position and scrolls it into the middle of the row, without calling the listener.
	 * A position outside the options is ignored.
	 */
	public void setCurrentTab(int position) {
		if (position < 0 || position >= tabContainer.getChildCount()) {
			return;
		}
		currentTab = position;
		updateTabs();
		final View tab = tabContainer.getChildAt(position);
		post(new Runnable() {
			@Override
			public void run() {
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		});
	}

	private void updateTabs() {
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabContainer.getChildAt(i);
			tab.setSelected(i == currentTab);
			tab.setTextColor(i == currentTab ? SELECTED_COLOR : NORMAL_COLOR);
		}
	}
}
