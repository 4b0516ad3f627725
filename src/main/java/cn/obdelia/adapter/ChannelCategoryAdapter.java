package cn.obdelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.activity.FriendInviteViewTVActivity;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.datamodel.ChannelCategory;

import java.util.List;

/**
 * 邀请好友看电视时的频道列表：每个分类一行，分类名下是该分类频道的网格。Tapping a channel
 * asks the invite screen to confirm that channel. The categories are the caller's list, not a
 * copy.
 */
public class ChannelCategoryAdapter extends BaseAdapter {
    private Context context;
    private List<ChannelCategory> categories;

    public ChannelCategoryAdapter(Context context, List<ChannelCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_channel_category, null);
            holder = new CategoryHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_channel_category_name);
            holder.channelGrid = (GridView) convertView.findViewById(R.id.gv_channel_category_channels);
            convertView.setTag(holder);
        } else {
            holder = (CategoryHolder) convertView.getTag();
        }
        ChannelCategory category = categories.get(position);
        holder.nameView.setText(category.getTypeName());
        final ChannelGridAdapter gridAdapter = new ChannelGridAdapter(category.getChannelInfoList());
        holder.channelGrid.setAdapter(gridAdapter);
        holder.channelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((FriendInviteViewTVActivity) context).showChannelSwitchDialog(
                        (ChannelInfo) gridAdapter.getItem(position));
            }
        });
        return convertView;
    }

    static class CategoryHolder {
        TextView nameView;
        GridView channelGrid;
    }

    /**
     * The channels of one category: logo over name.
     */
    private class ChannelGridAdapter extends BaseAdapter {
        private List<ChannelInfo> channels;

        ChannelGridAdapter(List<ChannelInfo> channels) {
            this.channels = channels;
        }

        @Override
        public int getCount() {
            return channels == null ? 0 : channels.size();
        }

        @Override
        public Object getItem(int position) {
            return channels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_ll_iv_tv, null);
            }
            ChannelInfo channel = channels.get(position);
            ImageView logoView = (ImageView) convertView.findViewById(R.id.iv);
            TextView nameView = (TextView) convertView.findViewById(R.id.tv);
            BaseActivity.imageLoader.displayImage(channel.getImgUrlM(), logoView);
            nameView.setText(channel.getChannelName());
            return convertView;
        }
    }
}
