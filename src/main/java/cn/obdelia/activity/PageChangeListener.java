/*
 * Keeps the tab indicators in pagerContainer in step with the pager. When page arg0 is selected,
 * child i is marked selected only if i equals arg0, so there must be one child per page in page
 * order. The scroll callbacks do nothing.
 */
package cn.obdelia.activity;

import android.support.v4.view.ViewPager;

// 翻页监听器
class PageChangeListener implements ViewPager.OnPageChangeListener {

    final CommonVodDetailActivity activity;

    PageChangeListener(CommonVodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        for (int i = 0; i < activity.pagerContainer.getChildCount(); ++i) {
            activity.pagerContainer.getChildAt(i).setSelected(i == arg0);
        }
    }
}
