/*
 * Scroll listener that pauses the vote screen's image loader during a fling and resumes it once
 * scrolling goes idle. Touch scrolling leaves the loader in its current state, and onScroll does
 * nothing.
 */
package cn.obdelia.activity;

import android.widget.AbsListView;

class VoteScrollListener implements AbsListView.OnScrollListener {
  final VoteActivity activity;

  VoteScrollListener(VoteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// 闲置手指离开
      activity.imageLoader3.resume();
    } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {// 甩动
      activity.imageLoader3.pause();
    }
  }
}
