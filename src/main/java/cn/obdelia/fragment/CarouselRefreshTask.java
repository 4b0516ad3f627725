/*
 * Runnable that tells the fragment's list view its refresh is complete, passing no update date.
 */
package cn.obdelia.fragment;

import java.util.Date;

class CarouselRefreshTask implements  Runnable {
    final CurrentProgramFragment fragment;

    CarouselRefreshTask(CurrentProgramFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        fragment.listView.onRefreshComplete((Date) null);
    }
}
