package cn.obdelia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.activity.MyNewsActivity;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.datamodel.MyNewsData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import totem.util.StringUtil;

/**
 * 我的消息：每条消息显示发送人、时间、内容、被回复的自己的评论和节目图片。Pages are appended with
 * addNewsList; getNewsList hands out the live list.
 */
public class MyNewsAdapter extends BaseAdapter {
    private MyNewsActivity activity;
    private List<MyNewsData> newsList = new ArrayList<MyNewsData>();
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");

    public MyNewsAdapter(MyNewsActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list; a null list leaves the adapter empty.
     */
    public void setNewsList(List<MyNewsData> newsList) {
        this.newsList = newsList != null ? newsList : new ArrayList<MyNewsData>();
    }

    public List<MyNewsData> getNewsList() {
        return newsList;
    }

    /**
     * Appends an older page after the messages shown; the caller notifies the view.
     */
    public void addNewsList(List<MyNewsData> moreNews) {
        if (moreNews != null) {
            newsList.addAll(moreNews);
        }
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_my_news, null);
            holder = new NewsHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_my_news_avatar);
            holder.programView = (ImageView) convertView.findViewById(R.id.iv_my_news_program);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_my_news_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_my_news_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_my_news_content);
            holder.selfContentView = (TextView) convertView.findViewById(R.id.tv_my_news_self_content);
            convertView.setTag(holder);
        } else {
            holder = (NewsHolder) convertView.getTag();
        }
        MyNewsData news = newsList.get(position);
        holder.nameView.setText(news.getNicke_name());
        holder.timeView.setText(news.getTime_display() > 0 ? timeFormat.format(news.getTime_display()) : "");
        holder.contentView.setText(news.getContent());
        // The user's own comment is quoted only when the message answers one.
        if (StringUtil.isNullOrEmpty(news.getSelf_content())) {
            holder.selfContentView.setVisibility(View.GONE);
        } else {
            holder.selfContentView.setVisibility(View.VISIBLE);
            holder.selfContentView.setText(news.getSelf_content());
        }
        BaseActivity.imageLoader.displayImage(news.getImg_url(), holder.avatarView);
        if (StringUtil.isNullOrEmpty(news.getProg_url())) {
            holder.programView.setVisibility(View.GONE);
        } else {
            holder.programView.setVisibility(View.VISIBLE);
            BaseActivity.imageLoader.displayImage(news.getProg_url(), holder.programView);
        }
        return convertView;
    }

    static class NewsHolder {
        ImageView avatarView;
        ImageView programView;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        TextView selfContentView;
    }
}
