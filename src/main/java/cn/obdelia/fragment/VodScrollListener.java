/*
 * Watches the fragment's list while it scrolls. It pauses image loading during a fling and resumes
 * it when idle, and it remembers the scroll position. On non-recommendation tabs it asks for the
 * next page near the end, or shows a one-time no-more toast.
 */
package cn.obdelia.fragment;

import android.widget.AbsListView;

import totem.widget.PullRefreshListViewVod;

class VodScrollListener implements PullRefreshListViewVod.ScrollListener {
    final VodTagFragment fragment;
    int scrollState;
    int firstVisibleItem;

    VodScrollListener(VodTagFragment tagFragment) {
        this.fragment = tagFragment;
    }

    @Override
    public void onScrollStateChanged3(AbsListView view, int newState) {
        if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            fragment.imageLoader.resume();
        } else if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
        } else if (newState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            fragment.imageLoader.pause();
        }
        if (this.scrollState != newState)
            this.scrollState = newState;
    }

    @Override
    public void onScroll3(AbsListView view, int firstItem, int visibleItemCount, int totalItemCount) {
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Only positions reached while the list moves are stored; onCreateView restores this
            // position.
            fragment.scrollPosition = view.getFirstVisiblePosition();
        }
        if (this.firstVisibleItem != firstItem)
            this.firstVisibleItem = firstItem;

        if (!"推荐".equals(fragment.typeName) && fragment.adapter != null) {
            // The left side equals getCount() + 1, so with 30 items this fires once the last
            // visible position reaches 31.
            if ((fragment.adapter.getCount() - 1 + 3 - 1) <= (firstItem + visibleItemCount - 1)) {
                if (fragment.adapter.getPrograms().size() >= 10 - fragment.imageType) {
                    // With more pages, loadMore is called. Without them, the toast is posted once,
                    // and only when strictly more than 10 - imageType items are shown.
                    if (fragment.hasMore) {
                        fragment.loadMore();
                    } else if(!fragment.noMoreToastShown && fragment.adapter.getPrograms().size() > 10 - fragment.imageType){
                        fragment.handler.postDelayed(new NoMoreToastRunnable(this), 50);
                        fragment.noMoreToastShown = true;
                    }
                }
            }
        }

    }
}
