/*
 * Toggles the episode grid between the full episode list and its first three entries, flipping
 * spareFlag and the toggle label to match. The existing grid adapter is given the new list and
 * refreshed, so proSetGrid must already hold an EpisodeGridAdapter.
 */
package cn.obdelia.activity;

import android.view.View;
import android.widget.TextView;

import cn.obdelia.adapter.EpisodeGridAdapter;

// 展开收回切换监听器
class ExpandToggleListener implements View.OnClickListener {

    final CommonVodDetailActivity activity;
    final TextView toggleView;

    ExpandToggleListener(CommonVodDetailActivity activity, TextView toggleView) {
        this.activity = activity;
        this.toggleView = toggleView;
    }

    @Override
    public void onClick(View v) {
        if (!activity.spareFlag) {
            activity.spareFlag = true;
            EpisodeGridAdapter episodeGridAdapter = (EpisodeGridAdapter) activity.proSetGrid.getAdapter();
            episodeGridAdapter.setEpisodes(activity.episodes);
            episodeGridAdapter.notifyDataSetChanged();
            toggleView.setText("收回");
        } else {
            activity.spareFlag = false;
            EpisodeGridAdapter episodeGridAdapter = (EpisodeGridAdapter) activity.proSetGrid.getAdapter();
            // subList(0, 3) needs at least three episodes, otherwise it throws
            // IndexOutOfBoundsException. The result is a view backed by activity.episodes, not a
            // copy.
            episodeGridAdapter.setEpisodes(activity.episodes.subList(0, 3));
            episodeGridAdapter.notifyDataSetChanged();
            toggleView.setText("展开全部");
        }
    }
}
