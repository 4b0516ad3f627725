/*
 * List adapter for friend details. It copies the given list into its own ArrayList and appends
 * later pages in addData; neither notifies observers, so callers must call notifyDataSetChanged
 * after adding. Each entry is bound into a recycled row with avatar, name, set-top-box bind state
 * and a note. Avatars load through the ImageLoader singleton and fade in only the first time a URL
 * completes. Long names get a narrower view so they fit beside the fixed-width parts of the row.
 */
package cn.obdelia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.datamodel.MyFriendDetail;
import totem.util.DensityUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import totem.util.LogUtil;
import totem.util.StringUtil;
import totem.widget.CircleImageView;

public class MyFriendsAdapter extends BaseAdapter {
    private List<MyFriendDetail> friends = new ArrayList<MyFriendDetail>();

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageLoadingListener loadingListener = new ImageFadeListener();
    private DisplayImageOptions options;
    private Context context;

    public MyFriendsAdapter(Context context, List<MyFriendDetail> myfriendDetails) {
        this.context = context;
        this.friends.addAll(myfriendDetails);
        // With an empty URI the loader shows u7_normal; no stub or failure image is set.
        this.options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageForEmptyUri(R.drawable.u7_normal).build();
    }

    /**
     * 添加数据
     */
    public void addData(List<MyFriendDetail> myfriendDetails) {
        this.friends.addAll(myfriendDetails);
        // Logs the total size after appending, not the number of items added.
        LogUtil.d("addData", "mmyFriendDetails: " + friends.size());
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is used as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyFriendViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_myfriends_list, null);
            holder = new MyFriendViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyFriendViewHolder) convertView.getTag();
        }

        MyFriendDetail myFriendDetail = friends.get(position);
        if (myFriendDetail != null) {
            // Only the exact string "false" counts as unbound; null or any other value shows the
            // bound state.
            if ("false".equals(myFriendDetail.getIsBind())) {
                holder.showUnbound();
            } else {
                holder.showBound();
            }

            if (!StringUtil.isNullOrEmpty(myFriendDetail.getImgUrl())) {
                imageLoader.displayImage(myFriendDetail.getImgUrl(),
                        holder.avatar, options, loadingListener);
                LogUtil.d("getView", "myFriendDetail.getImgUrl()：" + myFriendDetail.getImgUrl());
            } else {
                // An empty URL still goes through the loader so the default avatar is shown.
                imageLoader.displayImage(myFriendDetail.getImgUrl(),
                        holder.avatar, options, loadingListener);
            }


            // INVISIBLE rather than GONE keeps the note's space, so the row layout does not shift.
            if (myFriendDetail.isIfNewPhone()) {
                holder.noteView.setVisibility(View.INVISIBLE);

            } else {
                holder.noteView.setVisibility(View.VISIBLE);
            }

            // A null nickname leaves whatever text the recycled row already had.
            if (myFriendDetail.getNickName() != null) {
                holder.nameView.setText(myFriendDetail.getNickName());
            }

            // liveWidth is 64 dp and bindTextWidth 122 sp, both converted to pixels and compared
            // with the measured name plus a 10 px margin from the screen width.
            int liveWidth = DensityUtil.dip2px(context, 64);
            int bindTextWidth = DensityUtil.sp2px(122);
            Rect liveBounds = new Rect();

            String liveStr = myFriendDetail.getNickName();
            if (liveStr != null) {
                holder.nameView.getPaint().getTextBounds(
                        liveStr, 0, liveStr.length(), liveBounds);

                // shrink the name so it leaves room for the avatar and bind state
                if (liveBounds.width() + (liveWidth + bindTextWidth) >= (AppConfig.screenWidth - 10)) {
                    // For example, with liveWidth 128 px, bindTextWidth 244 px and a 720 px
                    // screen, a name 338 px wide or more reaches the 710 px limit, and the view is
                    // set to 720 - 128 - 244 - 15 = 333 px.
                    holder.nameView.setWidth(AppConfig.screenWidth - liveWidth - bindTextWidth - 15);
                }
            }

        }
        return convertView;
    }

    class MyFriendViewHolder {
        CircleImageView avatar;
        ImageView bindIcon;
        TextView nameView;
        TextView stateView;
        TextView noteView;

        public MyFriendViewHolder(View convertView) {
            this.avatar = (CircleImageView) convertView.findViewById(R.id.Cirle_iv_user_pic);
            this.bindIcon = (ImageView) convertView.findViewById(R.id.iv_bindStb_icon);
            this.nameView = (TextView) convertView.findViewById(R.id.tv_friend_name);
            this.stateView = (TextView) convertView.findViewById(R.id.tv_isBindStb);
            this.noteView = (TextView) convertView.findViewById(R.id.tv_friendNote);
        }

        private void showBound() {
            // The visibility checks skip redundant setVisibility calls when the icon is already in
            // the wanted state.
            if (bindIcon.getVisibility() != View.VISIBLE) {
                bindIcon.setVisibility(View.VISIBLE);
            }
            // Opaque ARGB colours: green for the bound state here, grey for unbound below.
            stateView.setTextColor(0xff27bc2b);
            stateView.setText("成功绑定机顶盒");
        }

        private void showUnbound() {
            if (bindIcon.getVisibility() != View.GONE) {
                bindIcon.setVisibility(View.GONE);
            }
            stateView.setTextColor(0xff999999);
            stateView.setText("暂未绑定机顶盒");
        }
    }

    private static class ImageFadeListener extends SimpleImageLoadingListener {
        /**
         * Static and separate from LuckyDrawAdapter's list, so each URL fades in once per process
         * across all instances of this adapter.
         */
        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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
