/*
 * Tab click handler that moves the EPGPagerTab's ViewPager to this tab's fixed page index.
 */
package cn.obdelia.widget;

import android.view.View;

import totem.util.LogUtil;

/* package */ class EPGTabClickListener implements View.OnClickListener {
    final int index;
    final EPGPagerTab tab;

    EPGTabClickListener(EPGPagerTab tab, int index) {
        this.tab = tab;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        try {
            // The scroller duration is set to 0 before the page switch that follows.
            this.tab.scroller.setmDuration(0);
            this.tab.viewPager.setCurrentItem(this.index);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("addTab:====NullPointerException");
        }
    }
}
