/*
 * Backs a two-cell share grid on the order-success screen and holds the state both share paths
 * read. The constructor starts an image load whose listener later fills imagePath. getView draws
 * each cell's icon, label and reward status and attaches a ShareClickListener. A WeChat share
 * reports back through ShareResultListener, which posts coded messages to a ShareResultHandler for
 * the toasts.
 */
package cn.obdelia.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.R;
import cn.obdelia.activity.ConfirmOrderActivitySuccess;
import cn.obdelia.util.AppInstallChecker;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import totem.util.LogUtil;

public class ShareOrderAdapter extends BaseAdapter {
    private GridView gridView;
    /**
     * Parallel to shareIcons: index 0 is the first share type and index 1 is WeChat Moments. These
     * indexes match the positions that ShareClickListener switches on.
     */
    private String[] shareTypeNames = new String[]{"新浪微博", "微信朋友圈"};
    private int[] shareIcons = new int[]{R.drawable.icon_share_sina, R.drawable.icon_share_pengyouquan};
    ConfirmOrderActivitySuccess activity;
    String baseShareUrl = "http://share.example:8080/api/share/order/page";
    String shareContent;

    String imageUrl;
    String imagePath;
    private String shareDescription;
    long orderId;
    String shareUrl;
    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the adapter,
     * and its toasts run there.
     */
    private Handler handler = new ShareResultHandler(this);
    /**
     * Filled by ShareClickListener just before a WeChat share. Both fields stay null until the
     * first WeChat tap.
     */
    Platform.ShareParams shareParams = null;
    Platform platform = null;
    /**
     * Read from preferences in loadShareImage, with -1 when no user id is stored.
     */
    long userId;

    public ShareOrderAdapter(ConfirmOrderActivitySuccess activity, GridView gridView, String shareContent, String shareDescription, String imageUrl, long orderId) {
        super();
        this.activity = activity;
        this.shareContent = shareContent;
        this.imageUrl = imageUrl;
        this.shareDescription = shareDescription;
        this.orderId = orderId;
        this.gridView = gridView;
        loadShareImage();
    }

    private void loadShareImage() {
        ShareSDK.initSDK(activity);
        // userId is set here, so anything built from it must run after the constructor.
        userId = App.getPreferences().getUid(-1L);
        if (!TextUtils.isEmpty(imageUrl)) {
            // Loading runs only for a non-empty URL. Otherwise imagePath stays null and the shares
            // go out without a local image.
            ImageLoader.getInstance().loadImage(imageUrl, new ShareImageLoadListener(this));
        }
    }

    boolean isWeChatInstalled() {
        return AppInstallChecker.isInstalled(activity, "com.tencent.mm");
    }

    /**
     * Builds the Moments parameters from the current shareContent, shareUrl and imagePath. Any of
     * these that was not set before the call goes out as null.
     */
    Platform.ShareParams buildWeChatParams() {
        WechatMoments.ShareParams wechat = new WechatMoments.ShareParams();
        // web page share
        wechat.shareType = 4;
        wechat.title = shareContent;
        wechat.url = shareUrl;
        LogUtil.d("shareToWeixinDetailUrl:" + shareUrl);
        wechat.imagePath = imagePath;
        return wechat;
    }


    /**
     * Inner class so that it can reach the adapter's handler, activity and orderId. Every callback
     * posts a message with arg1 as the result code (0 error, 1 complete, 2 cancel) and arg2 as the
     * platform's action code.
     */
    class ShareResultListener implements PlatformActionListener {

        @Override
        public void onCancel(Platform arg0, int arg1) {
            LogUtil.d("---onCancel");
            Message msg = handler.obtainMessage();
            msg.arg1 = 2;
            msg.arg2 = arg1;
            msg.obj = arg0;
            handler.sendMessage(msg);
        }

        @Override
        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            LogUtil.d("---onComplete");
            // A completed share also reports the order to the activity, besides the delayed report
            // in ShareCompleteRunnable.
            activity.informShareResult(orderId, "weixin");
            Message msg = handler.obtainMessage();
            msg.arg1 = 1;
            msg.arg2 = arg1;
            msg.obj = arg0;
            handler.sendMessage(msg);
        }

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {
            try {
                // Clears the platform's stored account after an error. A failure while clearing is
                // only printed, so the error message is still sent.
                ShareSDK.initSDK(activity);
                arg0.removeAccount();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.d("---onError:" + arg2.getMessage());
            Message msg = handler.obtainMessage();
            msg.arg1 = 0;
            msg.arg2 = arg1;
            msg.obj = arg0;
            handler.sendMessage(msg);
        }
    }

    /**
     * Caches the three child views of a cell so a recycled view skips findViewById.
     */
    private class ShareOrderHolder {
        ImageView iconView;
        TextView typeView;
        TextView coinsView;

        public ShareOrderHolder(View v) {
            iconView = (ImageView) v.findViewById(R.id.iv_share_order);
            typeView = (TextView) v.findViewById(R.id.tv_share_order_type);
            coinsView = (TextView) v.findViewById(R.id.tv_share_order_coins);
        }
    }

    @Override
    public int getCount() {
        return shareTypeNames.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects are exposed; the cells are built from the arrays and the activity's
        // reward states.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareOrderHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_share_order, null);
            holder = new ShareOrderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShareOrderHolder) convertView.getTag();
        }
        Drawable drawable = null;
        // getCount is 2, so position is 0 or 1. Each position reads its own reward state from the
        // activity: 0 shows the coin icon and the claimable text, and any other value shows the
        // check icon and the claimed text.
        if (position == 0) {
            if (activity.firstRewardState == 0) {
                drawable = activity.getResources().getDrawable(R.drawable.gold_coin_small);
                holder.coinsView.setText("可以领取80阅币");
            } else {
                drawable = activity.getResources().getDrawable(R.drawable.icon_right_blue);
                holder.coinsView.setText("已领取80阅币");
            }
        } else if (position == 1) {
            if (activity.secondRewardState == 0) {
                drawable = activity.getResources().getDrawable(R.drawable.gold_coin_small);
                holder.coinsView.setText("可以领取80阅币");
            } else {
                drawable = activity.getResources().getDrawable(R.drawable.icon_right_blue);
                holder.coinsView.setText("已领取80阅币");
            }
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its natural size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.coinsView.setCompoundDrawables(drawable, null, null, null);
        holder.iconView.setImageDrawable(activity.getResources().getDrawable(shareIcons[position]));
        holder.typeView.setText(shareTypeNames[position]);
        // A new listener is created on each bind, so a recycled view always carries the position
        // it currently shows.
        holder.iconView.setOnClickListener(new ShareClickListener(this, position));
        return convertView;
    }


}
