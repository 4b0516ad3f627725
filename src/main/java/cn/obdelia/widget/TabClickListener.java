/*
 * Tab click handler for CurrentTabPageIndicator. It moves the ViewPager to the clicked tab's index
 * and, when that tab was already current, also calls tabReselectedListener if one is set.
 */
package cn.obdelia.widget;

import android.view.View;

/* package */ class TabClickListener implements View.OnClickListener {
    final CurrentTabPageIndicator indicator;

    TabClickListener(CurrentTabPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The cast requires every view given this listener to be a TabView.
        CurrentTabPageIndicator.TabView tabView = (CurrentTabPageIndicator.TabView) view;
        // Read before setCurrentItem, because afterwards it would always equal the clicked index.
        int oldSelected = this.indicator.viewPager.getCurrentItem();
        int clickedTouchId = tabView.getIndex();
        this.indicator.viewPager.setCurrentItem(clickedTouchId);
        if (oldSelected == clickedTouchId && this.indicator.tabReselectedListener != null) {
            this.indicator.tabReselectedListener.onTabReselected(clickedTouchId);
        }
    }
}
