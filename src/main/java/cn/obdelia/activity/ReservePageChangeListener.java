package cn.obdelia.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class ReservePageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Does the same tab switch as ReserveDayTabClickListener, but when the pager is swiped.
     */
    @Override
    public void onPageSelected(int i) {
        activity.updateDayDots();
        activity.week1Views[activity.selectedDay].setVisibility(View.GONE);
        activity.week2Views[activity.selectedDay].setVisibility(View.VISIBLE);
        activity.week1Views[i].setVisibility(View.VISIBLE);
        activity.week2Views[i].setVisibility(View.GONE);
        activity.selectedDay = i;
        // How far the day row is wider than the header. For example, 900 - 720 gives 180 px; zero
        // or less means there is nothing to scroll.
        int overflow = activity.dayContainer.getMeasuredWidth() - activity.topScroll.getWidth();
        if (overflow > 0) {
            // keep the first and last day tabs visible in the scrolling header
            if (i == 6)
                activity.topScroll.scrollTo(overflow, 0);
            if (i == 0)
                activity.topScroll.scrollTo(-overflow, 0);
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    final ReserveListActivity activity;

    ReservePageChangeListener(ReserveListActivity reserveListActivity) {
        activity = reserveListActivity;
    }
}
