package cn.obdelia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.activity.MyHistoryListActivity;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.datamodel.WatchHistory;
import cn.obdelia.util.ChannelManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 观看历史：节目图片、节目名、频道和观看时间，最近的在前（WatchHistoryStore 的顺序）。The list
 * is the caller's; the screen appends pages to it and clears it, then notifies.
 */
public class WatchHistoryAdapter extends BaseAdapter {
    private MyHistoryListActivity activity;
    private ArrayList<WatchHistory> histories = new ArrayList<WatchHistory>();
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");

    public WatchHistoryAdapter(MyHistoryListActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list; a null list leaves the adapter empty.
     */
    public void setHistories(ArrayList<WatchHistory> histories) {
        this.histories = histories != null ? histories : new ArrayList<WatchHistory>();
    }

    @Override
    public int getCount() {
        return histories.size();
    }

    @Override
    public Object getItem(int position) {
        return histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_watch_history, null);
            holder = new HistoryHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_watch_history_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_watch_history_name);
            holder.channelView = (TextView) convertView.findViewById(R.id.tv_watch_history_channel);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_watch_history_time);
            convertView.setTag(holder);
        } else {
            holder = (HistoryHolder) convertView.getTag();
        }
        WatchHistory history = histories.get(position);
        holder.nameView.setText(history.getProgramName());
        // A channel no longer in the catalogue shows no channel name.
        ChannelInfo channel = ChannelManager.getInstance().getChannelById(history.getChannelId());
        holder.channelView.setText(channel != null ? channel.getChannelName() : "");
        holder.timeView.setText(history.getTime() > 0 ? timeFormat.format(history.getTime()) : "");
        BaseActivity.imageLoader.displayImage(history.getImageUrl(), holder.imageView);
        return convertView;
    }

    static class HistoryHolder {
        ImageView imageView;
        TextView nameView;
        TextView channelView;
        TextView timeView;
    }
}
