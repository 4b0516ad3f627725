/*
 * Binds a list of consume records to list rows. Each row shows an optional thumbnail, a
 * description, a signed and coloured amount and a formatted time. The adapter keeps its own list,
 * filled by the constructor and extended by addData, and getView reads from it by position while
 * reusing row views through a holder stored in each row's tag. Thumbnails load through the shared
 * image loader with one listener, which fades an image in only the first time its URI finishes
 * loading in the process.
 */
package cn.obdelia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.common.net.ConsumeDetailListResponse;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import totem.util.LogUtil;

@SuppressLint("SimpleDateFormat")
public class ConsumeDetailAdapter extends BaseAdapter{

    private Context context;
    /**
     * Elements from the constructor and addData are copied into this list, so later edits to the
     * caller's list do not reach the adapter.
     */
    private List<ConsumeDetailListResponse.ConsumeDetail> consumeDetails = new ArrayList<ConsumeDetailListResponse.ConsumeDetail>();
    private SimpleDateFormat dateFormat;
    /**
     * The loader is a process-wide singleton, and the library requires it to be initialised with a
     * configuration before displayImage is called.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private ImageLoadingListener imageLoadingListener = new FadeInImageListener();

    public ConsumeDetailAdapter(Context context, List<ConsumeDetailListResponse.ConsumeDetail> consumeDetails) {
        this.context=context;
        this.consumeDetails.addAll(consumeDetails);
        // HH gives a 24-hour clock, and formatting uses the device's default time zone.
        dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Images are cached both in memory and on disc, and the u7_normal drawable is shown when
        // the URI is empty.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageForEmptyUri(R.drawable.u7_normal)
                .build();
    }

    /**
     * 添加数据
     * @param consumeDetails
     */
    public void addData(List<ConsumeDetailListResponse.ConsumeDetail> consumeDetails) {
        // Appends without notifying the list, so the caller must call notifyDataSetChanged for the
        // new rows to appear.
        this.consumeDetails.addAll(consumeDetails);
        LogUtil.d("addData", "mConsumeDetails: " + this.consumeDetails.size());
    }

    @Override
    public int getCount() {
        return consumeDetails.size();
    }

    @Override
    public Object getItem(int i) {
        return consumeDetails.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ConsumeDetailViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated and its holder
        // attached as the tag; otherwise the holder from the earlier inflation is taken back.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_consume_list, null);
            holder = new ConsumeDetailViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ConsumeDetailViewHolder)convertView.getTag();
        }

        // Only the first row shows the separator; every other row sets it to GONE explicitly
        // because a recycled view may have been the first row.
        if (position==0){
            holder.separator.setVisibility(View.VISIBLE);
        }else {
            holder.separator.setVisibility(View.GONE);
        }

        final ConsumeDetailListResponse.ConsumeDetail consumeDetail = consumeDetails.get(position);
        if (consumeDetail != null){
            // A thumbnail appears only when the channel id is non-zero and an image URL exists;
            // otherwise it is set to GONE so it takes no space in a reused row.
            if (consumeDetail.getChannelId() != 0 && consumeDetail.getImgUrl() != null){
                holder.showThumbnail();
                imageLoader.displayImage(consumeDetail.getImgUrl(), holder.thumbnail, displayOptions, imageLoadingListener);
                LogUtil.d("getView", "consumeDetail.getImgUrl()："+consumeDetail.getImgUrl());
                if (consumeDetail.getOccurDesc() != null){
                    holder.proName.setText(consumeDetail.getOccurDesc());
                }
            }else {
                holder.hideThumbnail();
            }

            holder.proName.setText(consumeDetail.getOccurDesc());
            // For example, an amount of 30 with isIncoming 0 shows "- 30" in red, and with
            // isIncoming 1 shows "+ 30" in green.
            if (consumeDetail.getIsIncoming() == 0){
                holder.money.setTextColor(Color.RED);
                holder.money.setText("- "+consumeDetail.getAmount());
            }else if (1 == consumeDetail.getIsIncoming()){
                holder.money.setTextColor(Color.parseColor("#68AC31"));
                holder.money.setText("+ "+consumeDetail.getAmount());
            }

            // occurTime is taken as milliseconds since the epoch.
            Date date = new Date(consumeDetail.getOccurTime());
            String stringTime = dateFormat.format(date);
            holder.time.setText(stringTime);
        }

        return convertView;
    }

    class ConsumeDetailViewHolder{
        LinearLayout separator;
        ImageView thumbnail;
        TextView proName, money, time;
        RelativeLayout coinProgram;

        public ConsumeDetailViewHolder(View view){
            thumbnail = (ImageView) view.findViewById(R.id.iv_taibiao);
            proName = (TextView) view.findViewById(R.id.tv_pro_name);
            money = (TextView) view.findViewById(R.id.tv_money);
            time = (TextView) view.findViewById(R.id.tv_coin_time);
            coinProgram = (RelativeLayout) view.findViewById(R.id.rl_coin_program);
            separator = (LinearLayout) view.findViewById(R.id.ll_consume_list_separate);
        }

        private void showThumbnail() {
            if (thumbnail.getVisibility() != View.VISIBLE) {
                thumbnail.setVisibility(View.VISIBLE);
            }
        }
        private void hideThumbnail() {
            if (thumbnail.getVisibility() != View.GONE) {
                thumbnail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 图片加载监听，淡入效果
     */
    private static class FadeInImageListener extends SimpleImageLoadingListener {
        /**
         * Static and synchronized, so one list is shared by every adapter for as long as the class
         * stays loaded; contains is a linear scan over it.
         */
        static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // The 500 ms fade runs only the first time a URI completes, and later completions
                // of the same URI show the image without it.
                boolean isFirstDisplay = !loadedUris.contains(imageUri);
                if (isFirstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUris.add(imageUri);
                }
            }
        }
    }
}
