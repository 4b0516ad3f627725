/*
 * Handles a tap on a day tab of the reservation list; the tab's view tag holds its day index.
 */
package cn.obdelia.activity;

import android.view.View;

class ReserveDayTabClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        // The tag must be an Integer. For example, tapping tab 3 while selectedDay is 1 switches
        // tab 1 to its week2 view and tab 3 to its week1 view, then moves the pager to page 3.
        int i = ((Integer) view.getTag()).intValue();
        activity.updateDayDots();
        activity.week1Views[activity.selectedDay].setVisibility(View.GONE);
        activity.week2Views[activity.selectedDay].setVisibility(View.VISIBLE);
        activity.week1Views[i].setVisibility(View.VISIBLE);
        activity.week2Views[i].setVisibility(View.GONE);
        activity.selectedDay = i;
        activity.pager.setCurrentItem(i);
    }

    final ReserveListActivity activity;

    ReserveDayTabClickListener(ReserveListActivity reserveListActivity) {
        activity = reserveListActivity;
    }
}
