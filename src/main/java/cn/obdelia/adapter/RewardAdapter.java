/*
 * Shows reward products in a grid of three-cell rows, each cell with image, name and price,
 * opening the product's detail screen when the image is tapped. The adapter keeps its own copy of
 * the product list and pads it with blank Product entries in getCount so the count is a multiple
 * of three; cells with no image URL are hidden. Images load through the shared ImageLoader with
 * fixed display options and a static listener that fades an image in the first time its URI
 * finishes loading.
 */
package cn.obdelia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.datamodel.Product;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import totem.util.StringUtil;

public class RewardAdapter extends BaseAdapter {

    Context context;
    /**
     * Holds the same BaseActivity as context; RewardClickListener starts activities and sets
     * transitions through it.
     */
    Activity activity;
    private List<Product> products;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private ImageLoadingListener loadingListener = new ImageLoadListener();

    public RewardAdapter(List<Product> list, BaseActivity context) {
        if (list == null) {
            list = new ArrayList<Product>();
        }
        // Copying keeps the padding added later out of the caller's list; a null list becomes
        // empty.
        products = new ArrayList<Product>(list);
        this.context = context;
        this.activity = context;

        // Every image is cached in memory and on disc, decoded as RGB_565, stretched to the view,
        // and shows the same imageloader drawable while loading, on failure and for an empty URI.
        displayOptions = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisc(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .showImageForEmptyUri(R.drawable.imageloader)
                        .showImageOnFail(R.drawable.imageloader)
                        .showImageOnLoading(R.drawable.imageloader)
                        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                        .build();
    }

    private void addPlaceholders(int deficit) {
        for (int i = 0; i < deficit; i++) {
            products.add(new Product());
        }
    }

    // pads the list with empty products so the grid fills complete rows of three
    @Override
    public int getCount() {
        int count = products.size();
        if (count % 3 != 0) {
            // Example: 7 products give 7 % 3 = 1, so 2 placeholders are appended and 9 is
            // returned; later calls find 9 and add nothing.
            int deficit = 3 - count % 3;
            addPlaceholders(deficit);
            count += deficit;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the list return null instead of throwing.
        if (position >= products.size()) {
            return null;
        }
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RewardItemHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_reward_prize,
                    null);
            holder = new RewardItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RewardItemHolder) convertView.getTag();
        }

        final Product product = products.get(position);

        // The new image URL wins; the old one is the fallback when it is null or empty.
        String url = product.getNewImageUrl();
        if (StringUtil.isNullOrEmpty(url)) {
            url = product.getImageUrl();
        }

        // With no URL at all the cell is cleared and hidden.
        if (StringUtil.isNullOrEmpty(url)) {
            resetItemViews(holder);
        } else {
            showItemViews(holder);

            ImageView imageView = holder.productIcon;
            String imageUrl = url;
            imageLoader.displayImage(imageUrl, imageView, displayOptions, loadingListener);

            final String productId = product.getId();
            holder.productIcon.setOnClickListener(new RewardClickListener(this, productId));
            SpannableString span = null;
            // "[新手]" is four characters, so the span over 0 to 4 colours just that tag red, not
            // the space or the name.
            if (1 == product.getIsNovice()) {
                span = new SpannableString("[新手] " + product.getName());
                span.setSpan(new ForegroundColorSpan(Color.RED), 0, 4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                span = new SpannableString(product.getName());
            }
            holder.descView.setText(span);
            holder.priceView.setText(product.getPrice());
        }

        return convertView;
    }

    private void showItemViews(RewardItemHolder holder) {
        holder.productIcon.setVisibility(View.VISIBLE);
        holder.container.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes showItemViews and also blanks the image and description so a recycled row shows
     * nothing of its last product.
     */
    private void resetItemViews(RewardItemHolder holder) {
        holder.productIcon.setImageDrawable(null);
        holder.productIcon.setVisibility(View.GONE);
        holder.container.setVisibility(View.GONE);
        holder.newTag.setVisibility(View.GONE);
        holder.descView.setText("");
    }

    class RewardItemHolder {
        ImageView newTag;
        ImageView productIcon;
        TextView descView;
        TextView priceView;
        ImageView jaiziIcon;
        RelativeLayout container;

        public RewardItemHolder(View convertView) {
            newTag = (ImageView) convertView.findViewById(R.id.iv_is_new);
            jaiziIcon = (ImageView) convertView.findViewById(R.id.iv_reward_jaizi);
            productIcon = (ImageView) convertView.findViewById(R.id.iv_reward_product);
            descView = (TextView) convertView.findViewById(R.id.tv_reward_desc);
            priceView = (TextView) convertView.findViewById(R.id.tv_reward_price);
            container = (RelativeLayout) convertView.findViewById(R.id.lv_reward);
        }
    }

    private static class ImageLoadListener extends SimpleImageLoadingListener {

        /**
         * Static, so the record of loaded URIs is shared by every adapter in the process and a URI
         * fades in only once; the list is synchronized for access from several threads.
         */
        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap skips the animation and does not record the URI.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                }
            }
        }
    }



}
