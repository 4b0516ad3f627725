/*
 * Moves progSetPager to tabIndex and marks only the matching child of pagerContainer as selected.
 * This is the same highlighting PageChangeListener applies after a swipe.
 */
package cn.obdelia.activity;

import android.view.View;

// 标签点击监听器
class TabClickListener implements View.OnClickListener {

    final CommonVodDetailActivity activity;
    final int tabIndex;

    TabClickListener(CommonVodDetailActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View v) {
        activity.progSetPager.setCurrentItem(this.tabIndex);

        for (int i = 0; i < activity.pagerContainer.getChildCount(); ++i) {
            activity.pagerContainer.getChildAt(i).setSelected(i == this.tabIndex);
        }
    }
}
