/*
 * List adapter for lottery records. It owns a private ArrayList that setItems replaces and
 * addItems extends; neither calls notifyDataSetChanged, so callers must do so after changing the
 * data. getView binds each record's program thumbnail, channel icon and name, note and draw time
 * into a recycled row, taking channel details from the ChannelManager singleton by channel id.
 * Each bound row gets a fresh LuckyDrawTouchListener for presses and navigation. Images load
 * through the injected ImageLoader with shared options and a fade-in listener.
 */
package cn.obdelia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.datamodel.MyLuckyDrawItem;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.DateTimeFormatter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 中奖记录adapter
 *
 */
public class LuckyDrawAdapter extends BaseAdapter {

    /**
     * Created once in the constructor and never reassigned, so a reference taken from getItems
     * stays current.
     */
    private List<MyLuckyDrawItem> items;
    Context context;
    private DisplayImageOptions options;
    private ImageLoadingListener loadingListener = new LuckyDrawImageFadeListener();
    private ImageLoader imageLoader;

    public LuckyDrawAdapter(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
        items = new ArrayList<MyLuckyDrawItem>();
        // The same small placeholder is shown while loading, for an empty URI and on failure;
        // images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .showImageForEmptyUri(R.drawable.icon_no_image_luckydraw_little)
                .showImageOnFail(R.drawable.icon_no_image_luckydraw_little)
                .showStubImage(R.drawable.icon_no_image_luckydraw_little)
                .build();
    }


    public List<MyLuckyDrawItem> getItems() {
        return items;
    }

    public void setItems(List<MyLuckyDrawItem> luckyDrawsitems) {
        // Clearing first means the argument must not be the list from getItems, or that list ends
        // up empty.
        this.items.clear();
        this.items.addAll(luckyDrawsitems);
    }

    public void addItems(List<MyLuckyDrawItem> luckyDrawsitems) {
        this.items.addAll(luckyDrawsitems);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up once per inflated row and cached in the tag; recycled rows reuse
        // that holder.
        if (convertView == null) {
            LuckyDrawViewHolder holder = new LuckyDrawViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_myluckydraw_list, parent, false);
            holder.thumb = (ImageView) convertView.findViewById(R.id.iv_readtv_cur_thumb);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_readtv_luckydraw_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_luckydraw_time);
            holder.channelIcon = (ImageView) convertView.findViewById(R.id.iv_readtv_cur_channel_icon);
            holder.channelName = (TextView) convertView.findViewById(R.id.tv_readtv_cur_channel_name);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.myluckydraw_rooot);
            convertView.setTag(holder);
        }
        LuckyDrawViewHolder holder = (LuckyDrawViewHolder) convertView.getTag();

        ChannelManager channelManager = ChannelManager.getInstance();
        final MyLuckyDrawItem item = items.get(position);
        imageLoader.displayImage(item.getCurProgramIcon(), holder.thumb, options,
                loadingListener);
        imageLoader.displayImage(channelManager.getChannelById(item.getChannelId()).getImgUrlS(),
                holder.channelIcon, options, loadingListener);
        holder.nameView.setText(item.getLuckyDrawNote());

        // An effective value of 0 shows the ended label. Any other value parses the time string as
        // a long, which throws NumberFormatException if the string is not numeric.
        if (item.getEffective() == 0) {
            holder.timeView.setText("已结束");
        } else {
            holder.timeView.setText("开奖时间:" + DateTimeFormatter.formatDotDate(Long.parseLong(item.getLuckyDrawTime())));
        }

        holder.channelName.setText(channelManager.getChannelById(item.getChannelId()).getChannelName());

        RelativeLayout layout = holder.root;
        // Set on every bind, replacing the recycled row's previous listener so it refers to the
        // current item.
        layout.setOnTouchListener(new LuckyDrawTouchListener(this, layout, item));

        return convertView;

    }

    private static class LuckyDrawImageFadeListener extends SimpleImageLoadingListener {

        /**
         * Static, so URLs are remembered across every instance of this adapter for the life of the
         * process; this list is separate from the one in MyFriendsAdapter.
         */
        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Only the first completed load of a URL fades in over 500 ms; later loads, such
                // as after scrolling back, appear at once.
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                }
            }
        }
    }

    class LuckyDrawViewHolder {
        public RelativeLayout root;
        public ImageView thumb;
        public TextView nameView;
        public TextView timeView;
        public ImageView channelIcon;
        public TextView channelName;
    }
}
