/*
 * Item click listener for one page of the episode pager. position is the page index, and pages
 * holds one episode list per page, with 15 episodes per page. After the binding check passes, a
 * click selects the episode by its overall index. It then sends a remote command with the program
 * name and the episode's vod type and play parameters, unless that episode is already selected.
 */
package cn.obdelia.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.obdelia.datamodel.VodProgEpisode;
import cn.obdelia.util.PlaybackUtil;

import java.util.List;

import totem.util.LogUtil;

/**
*  设置节目集视图点击监听器
*/
class EpisodeItemClickListener implements AdapterView.OnItemClickListener {

    final CommonVodDetailActivity activity;
    final int position;
    final List pages;

    EpisodeItemClickListener(CommonVodDetailActivity activity, int position, List pages) {
        this.activity = activity;
        this.position = position;
        this.pages = pages;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int id, long index) {
        if (PlaybackUtil.checkBindOrRedirect((Context) activity)) {
            // 播放视频
            LogUtil.d("VodDetail", "onItemClick");
            int location = id;
            // Example: on page 2 with selectedIndex 31, location 1 maps to 2*15+1 = 31 and is
            // skipped; location 3 selects overall index 33.
            if (location != activity.selectedIndex - position * 15) {
                CommonVodDetailActivity.doSelectEpisode(activity, position * 15 + location);
                CommonVodDetailActivity.doSendRemoteCommand(activity, activity.progName,
                        ((VodProgEpisode) ((List) pages.get(position)).get(location)).getVodType(),
                        ((VodProgEpisode) ((List) pages.get(position)).get(location)).getStbPlayParams());
            }
        }
    }
}
