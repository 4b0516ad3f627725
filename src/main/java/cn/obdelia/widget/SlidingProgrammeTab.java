/*
 * Draws a strip of tabs bound to a ViewPager, with an indicator bar that slides under the current
 * tab as the pager scrolls. setViewPager installs TabPageListener on the pager and calls
 * populateTabs. populateTabs rebuilds one child of tabsContainer per adapter page: an image tab
 * when the adapter implements TabIconProvider, a text tab otherwise. The listener writes
 * selectedPosition and positionOffset, which onDraw reads to place the indicator, and it forwards
 * each callback to the optional pageListener. Style setters store a value, then invalidate,
 * request layout or restyle existing tabs through updateTabStyles.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Locale;

import totem.util.FixedSpeedScroller;

public class SlidingProgrammeTab extends LinearLayout {

    /**
     * Adapters that implement this get image tabs: populateTabs asks it for a drawable resource id
     * per page index and ignores page titles.
     */
    public interface TabIconProvider {
        int getIconResId(int position);
    }

    /**
     * Reflective handle to the pager's scroller field and the scroller put into it; setViewPager
     * sets both.
     */
    Field viewPagerField;
    FixedSpeedScroller scroller;

    private static final Interpolator sInterpolator = new ScrollerInterpolator();

    private static final int[] textAttrs = new int[]{
		    android.R.attr.textSize,
		    android.R.attr.textColor
    };

    /**
     * Installed on the pager by setViewPager; each callback updates the strip's own state first,
     * then forwards to pageListener when one is set.
     */
    private class TabPageListener implements ViewPager.OnPageChangeListener {
        SlidingProgrammeTab tabStrip = SlidingProgrammeTab.this;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left page of the pair being scrolled and positionOffset is the
            // fraction toward the next one, so onDraw can blend between their tabs; position 1
            // with offset 0.25 puts the indicator a quarter of the way from tab 1 to tab 2.
            tabStrip.selectedPosition = position;
            tabStrip.positionOffset = positionOffset;
            tabStrip.invalidate();
            if (tabStrip.pageListener != null) tabStrip.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // Runs only when highlightSelectedTab is set and casts children to TextView, so it
            // expects text tabs. The new tab gets the highlight color; strips of exactly two or
            // three tabs also reset every other tab to the plain color, while other counts leave
            // earlier tabs as they were.
            if (tabStrip.highlightSelectedTab) {
                ((TextView) (tabStrip.tabsContainer.getChildAt(position))).setTextColor(Color.parseColor
                        ("#e02e17"));

                if (tabStrip.tabsContainer.getChildCount() == 2) {
                    if (position == 0) {
                        ((TextView) (tabStrip.tabsContainer.getChildAt(1))).setTextColor(Color
                                .parseColor("#666666"));
                    } else if (position == 1) {
                        ((TextView) (tabStrip.tabsContainer.getChildAt(0))).setTextColor(Color
                                .parseColor("#666666"));
                    }
                } else if (tabStrip.tabsContainer.getChildCount() == 3) {
                    if (position == 0) {
                        ((TextView) (tabStrip.tabsContainer.getChildAt(1))).setTextColor(Color.parseColor
                                ("#666666"));
                        ((TextView) (tabStrip.tabsContainer.getChildAt(2))).setTextColor(Color.parseColor
                                ("#666666"));
                    } else if (position == 1) {
                        ((TextView) (tabStrip.tabsContainer.getChildAt(0))).setTextColor(Color.parseColor
                                ("#666666"));
                        ((TextView) (tabStrip.tabsContainer.getChildAt(2))).setTextColor(Color.parseColor
                                ("#666666"));
                    } else if (position == 2) {
                        ((TextView) (tabStrip.tabsContainer.getChildAt(0))).setTextColor(Color.parseColor
                                ("#666666"));
                        ((TextView) (tabStrip.tabsContainer.getChildAt(1))).setTextColor(Color.parseColor
                                ("#666666"));
                    }
                }


                tabStrip.selectedPosition = position;
            }
            if (tabStrip.pageListener != null) tabStrip.pageListener.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (tabStrip.pageListener != null) tabStrip.pageListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Optional client listener, also set through setOnPageChangeListener; it gets every pager
     * callback after the strip has updated itself.
     */
    public ViewPager.OnPageChangeListener pageListener;
    private TabPageListener internalPageListener = new TabPageListener();

    /**
     * Holds one tab view per page, with child index equal to page index; addTab, onDraw and
     * onPageSelected all rely on that order.
     */
    LinearLayout tabsContainer;
    ViewPager viewPager;

    /**
     * Adapter count from the last populateTabs; updateTabStyles and onDraw loop up to it instead
     * of the child count, so it must match tabsContainer's children.
     */
    private int tabCount;

    private int underlineHeight;
    private int indicatorHeight;
    private int dividerPadding;
    private int tabPaddingLeftRight;
    private int textSize;
    private int textColor;
    private int indicatorColor;
    private int underlineColor;
    private int dividerColor;
    private int tabBackground;

    private Paint indicatorPaint;
    private Paint dividerPaint;

    private boolean shouldExpand;
    private boolean allCaps;
    private boolean highlightSelectedTab;
    private int scrollOffset;


    /**
     * addTab picks expandedTabParams when shouldExpand is set and defaultTabParams otherwise, at
     * the moment each tab is inserted.
     */
    private LinearLayout.LayoutParams defaultTabParams;
    private LinearLayout.LayoutParams expandedTabParams;
    private Locale locale;
    private Context context;
    int selectedPosition;
    /**
     * Fraction from selectedPosition toward the next tab, as last reported by onPageScrolled; at 0
     * the indicator sits exactly under the selected tab.
     */
    private float positionOffset;


    protected SlidingProgrammeTab() {
	    super((Context) null);
    }

	/**
	 * Only stored; text tabs pick it up on the next updateTabStyles.
	 */
	@SuppressWarnings("UnusedDeclaration")
    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        this.dividerColor = getResources().getColor(resId);
        invalidate();
    }

	@SuppressWarnings("UnusedDeclaration")
    @Override
    public void setDividerPadding(int dividerPadding) {
        this.dividerPadding = dividerPadding;
        invalidate();
    }

	@SuppressWarnings("UnusedDeclaration")
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

	@SuppressWarnings("UnusedDeclaration")
    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = getResources().getColor(resId);
        invalidate();
    }

	@SuppressWarnings("UnusedDeclaration")
    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

	@SuppressWarnings("UnusedDeclaration")
	public void setScrollOffset(int scrollOffsetPx) {
        this.scrollOffset = scrollOffsetPx;
        invalidate();
    }

	/**
	 * Existing tabs keep their layout params; the new choice applies only to tabs built by a later
	 * populateTabs, since addTab reads it at insertion.
	 */
	@SuppressWarnings("UnusedDeclaration")
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        requestLayout();
    }

    /**
     * Only stored; applied to every tab on the next updateTabStyles, which populateTabs and the
     * text and padding setters run.
     */
    public void setTabBackground(int resId) {
        this.tabBackground = resId;
    }

	/**
	 * updateTabStyles does not set padding, so the new value reaches only tabs created by a later
	 * populateTabs.
	 */
	@SuppressWarnings("UnusedDeclaration")
    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPaddingLeftRight = paddingPx;
        updateTabStyles();
    }

	@SuppressWarnings("UnusedDeclaration")
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        this.textColor = getResources().getColor(resId);
        updateTabStyles();
    }

	/**
	 * Size in pixels: updateTabStyles applies it with COMPLEX_UNIT_PX, so callers convert from sp
	 * or dp first.
	 */
	@SuppressWarnings("UnusedDeclaration")
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        this.underlineColor = getResources().getColor(resId);
        invalidate();
    }

	@SuppressWarnings("UnusedDeclaration")
    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    /**
     * Uses reflection to put a FixedSpeedScroller with duration 0 into the pager's private field
     * "mScroller". Any failure is only printed, and the pager keeps its own scroller. This runs before the
     * adapter check, so it takes effect even when the method then throws.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;

        try {
            viewPagerField = ViewPager.class.getDeclaredField("mScroller");
            viewPagerField.setAccessible(true);
            scroller = new FixedSpeedScroller(pager.getContext(), sInterpolator);
            scroller.setmDuration(0);
            viewPagerField.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // populateTabs reads the adapter's count and titles, so a pager without an adapter is
        // refused.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        // Replaces any listener the pager already had; clients keep receiving page events by
        // registering on the strip through setOnPageChangeListener.
        pager.setOnPageChangeListener(internalPageListener);
        populateTabs();
    }

    /**
     * Text tabs stay single-line and centered; size, color and caps come later from
     * updateTabStyles.
     */
    private void addTextTab(int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        addTab(position, tab);
    }

    private void addImageTab(int position, int resId) {
        ImageButton tab = new ImageButton(getContext());
        tab.setImageResource(resId);
	    addTab(position, tab);
    }

    private void addTab(final int position, View tab) {
        tab.setFocusable(true);
        // The listener captures position, so tab i always pages to item i; populateTabs rebuilds
        // every tab, which keeps that mapping current after adapter changes.
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(position);
            }
        });
        tab.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
        // Inserting at index position keeps child order equal to page order.
        tabsContainer.addView(tab, position, shouldExpand ? expandedTabParams : defaultTabParams);
    }

    /**
     * Applies the stored style to the first tabCount children: every tab gets the background
     * resource, and text tabs also get size, color and, when allCaps is on, upper case.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            v.setBackgroundResource(tabBackground);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tab.setTextColor(textColor);
                if (allCaps) {
                    // Before API 14 TextView lacks setAllCaps, so the text itself is upper-cased
                    // with the stored locale.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        tab.setAllCaps(true);
                    } else {
                        tab.setText(tab.getText().toString().toUpperCase(locale));
                    }
                }

            }
        }
    }

	@SuppressWarnings("UnusedDeclaration")
    public void populateTabs() {
        tabsContainer.removeAllViews();
        tabCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            if (viewPager.getAdapter() instanceof TabIconProvider) {
                addImageTab(i, ((TabIconProvider) viewPager.getAdapter()).getIconResId(i));
            } else {
                // A null page title becomes an empty label instead of failing on toString.
                addTextTab(i, viewPager.getAdapter().getPageTitle(i) == null ? "" : viewPager.getAdapter().getPageTitle(i).toString());
            }
        }
        // Runs after every tab is added, because it walks indices 0 to tabCount-1.
        updateTabStyles();

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first global layout, so it runs at most once
                // per populateTabs call.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

	@SuppressWarnings("UnusedDeclaration")
    public int getDividerColor(){
        return dividerColor;
    }

    @Override
    public int getDividerPadding() {
        return dividerPadding;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

	@SuppressWarnings("UnusedDeclaration")
    public int getScrollOffset() {
        return scrollOffset;
    }

    public boolean getShouldExpand() {
        return shouldExpand;
    }

    public int getTabBackground() {
        return tabBackground;
    }

    public int getTabPaddingLeftRight() {
        return tabPaddingLeftRight;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getUnderlineColor() {
        return underlineColor;
    }

    public int getUnderlineHeight() {
        return underlineHeight;
    }

	@SuppressWarnings("UnusedDeclaration")
	long lastScrollTime;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs, getChildAt(selectedPosition) would return null, so drawing stops here;
        // edit mode skips drawing too.
        if (isInEditMode() || tabCount == 0) {
            return;
        }

        final int height = getHeight();

        // draw indicator line
        indicatorPaint.setColor(indicatorColor);

        // default: line below current tab
        View currentTab = tabsContainer.getChildAt(selectedPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();


        // if there is an offset, start interpolating left and right coordinates between current and next tab
        if (positionOffset > 0f && selectedPosition < tabCount - 1) {

            // The bound in the condition keeps the last tab from blending toward a neighbour that
            // does not exist.
            View nextTab = tabsContainer.getChildAt(selectedPosition + 1);
            final float nextTabLeft = nextTab.getLeft();
            final float nextTabRight = nextTab.getRight();

            // Linear blend of both edges: a current tab spanning 0..100, a next tab spanning
            // 100..220 and offset 0.5 give a line from 50 to 160.
            lineLeft = (positionOffset * nextTabLeft + (1f - positionOffset) * lineLeft);
            lineRight = (positionOffset * nextTabRight + (1f - positionOffset) * lineRight);
        }

        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);

        // draw underline
        indicatorPaint.setColor(underlineColor);
        // Reuses indicatorPaint with its color switched and spans the container's full width;
        // drawn after the indicator, it paints over it where the two overlap.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, indicatorPaint);

        // draw divider
        if (dividerPaint != null) {
            dividerPaint.setColor(dividerColor);
            // One divider at the right edge of each tab except the last, inset by dividerPadding
            // at top and bottom.
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only the selected index survives a restore; the cast expects the state produced by
        // onSaveInstanceState.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        selectedPosition = savedState.scrollPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.scrollPosition = selectedPosition;
        return savedState;
    }

    /**
     * Adds the selected index to the parent's saved state. The parcel constructor must read in the
     * order writeToParcel writes: the super state first, then the int.
     */
    static class SavedState extends BaseSavedState {
        int scrollPosition;


        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private SavedState(Parcel in) {
            super(in);
            scrollPosition = in.readInt();
        }

        public SavedState(Parcelable state) {
            super(state);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(scrollPosition);
        }

    }
}
