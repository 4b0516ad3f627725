/*
 * Reloads from the start on a pull: the "推荐" tab fetches recommendations, and any other tab
 * fetches the first program page with its current filters.
 */
package cn.obdelia.fragment;

import totem.widget.PullRefreshListViewVod;

class VodPullRefreshListener implements PullRefreshListViewVod.RefreshListener {
    final VodTagFragment fragment;

    VodPullRefreshListener(VodTagFragment tagFragment) {
        this.fragment = tagFragment;
    }

    @Override
    public void onRefresh() {
        if ("推荐".equals(fragment.typeName)) {
            fragment.loadRecommend();
        } else {
            fragment.requestPrograms(fragment.filterParams, 0);
        }
    }
}
