/*
 * Builds and shows a bottom popup for sharing a purchase result to two targets, driven by a
 * GhsBuyShareMsgResponse. show() inflates the layout, wires up the icon grid, the close button and
 * the dismiss listener, and checks whether the WeChat package is installed. It also fills shareUrl
 * and shareTitle, and starts the image load that later fills shareImagePath. The click listeners
 * and buildShareParams read these package-private fields, so show() must run before any of them
 * fire. ShareSDK results pass through ShareActionListener to a GhsBuyResultHandler, which calls
 * reportShare on success.
 */
package cn.obdelia.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.R;
import cn.obdelia.common.net.GhsBuyShareMsgResponse;
import cn.obdelia.common.net.GhsBuyShareRequest;
import cn.obdelia.net.ApiRequests;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import totem.util.LogUtil;
import totem.util.StringUtil;

public class GhsBuyShareWindow {
	private View anchorView;
	/**
	 * Both arrays are indexed by grid position, and GhsBuyItemClickListener picks its action by
	 * that same position, so reordering them changes what each icon does.
	 */
	private String[] shareItemNames = { "新浪微博", "微信朋友圈" };
	private int[] shareItemIcons = { R.drawable.icon_share_sina,
			R.drawable.icon_share_pengyouquan};
	/**
	 * The handler is created with the window, so it is bound to the Looper of the thread that
	 * constructs the window, and that thread must have one.
	 */
	private Handler handler = new GhsBuyResultHandler(this);
	/**
	 * getShareRes() must be non-null, because show(), the adapter, the item listener and
	 * reportShare all dereference it without checks.
	 */
	GhsBuyShareMsgResponse shareResponse;
	boolean wechatInstalled;
	Animation popupAnimation;
	Context context;
	Activity activity;
	View triggerView;
	View popupView;
	PopupWindow popupWindow;
	String shareUrl;
	String shareTitle;
	/**
	 * ShareImageLoadListener sets this only after the image has downloaded. It stays null if the
	 * load fails or has not finished, and buildShareParams then sends no image path.
	 */
	String shareImagePath;
	
	public GhsBuyShareWindow(Activity context, View anchorView, View triggerView, GhsBuyShareMsgResponse msgResponse){
		this.context = context;
		this.activity = context;
		this.anchorView = anchorView;
		this.triggerView = triggerView;
		this.shareResponse = msgResponse;
		this.popupAnimation  = AnimationUtils.loadAnimation(context,
				R.anim.scale_zoom_popup_in);
	}
	/**
	 * The fields are read at call time, so an image that finishes loading before the tap is
	 * included.
	 */
	final Platform.ShareParams buildShareParams(){
		System.out.println("------->"+shareUrl);
		WechatMoments.ShareParams param = new WechatMoments.ShareParams();
		param.shareType = Platform.SHARE_WEBPAGE;
		param.title = shareTitle;
		param.url = shareUrl;
		param.imagePath = shareImagePath;
		return param;
	}
	
	 /**
	  * Each ShareSDK callback becomes a Message: arg1 carries the code that GhsBuyResultHandler
	  * switches on (1 complete, 2 cancel, 0 error), arg2 the SDK action and obj the platform.
	  * Posting through the handler moves the UI work onto the handler's thread.
	  */
	 class ShareActionListener implements PlatformActionListener{
		public void onCancel(Platform arg0, int arg1){
			LogUtil.v("---onCancel");
			Message msg = handler.obtainMessage();
			msg.arg1 = 2;
			msg.arg2 = arg1;
			msg.obj = arg0;
			handler.sendMessage(msg);
		}
		public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
			LogUtil.v("---onComplete");
			Message msg = handler.obtainMessage();
			msg.arg1 = 1;
			msg.arg2 = arg1;
			msg.obj = arg0;
			handler.sendMessage(msg);
		}
		/**
		 * The platform's stored account is removed first, and a failure there is only printed, so
		 * the error message is still posted.
		 */
		public void onError(Platform arg0,int arg1, Throwable arg2){
			try {
				ShareSDK.initSDK(context);
				arg0.removeAccount();
			} catch (Exception e) {
				e.printStackTrace();
			}
			LogUtil.v("---onError:"+arg2.getMessage());
			Message msg = handler.obtainMessage();
			msg.arg1 = 0;
			msg.arg2 = arg1;
			msg.obj = arg0;
			handler.sendMessage(msg);
		}
	}

	public void show() {
		popupView = View.inflate(context, R.layout.popup_program_share_2, null);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.popupwindow);
		popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
		popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		anchorView.setVisibility(View.VISIBLE);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		ShareIconAdapter adapter = new ShareIconAdapter();
		GridView sharelist = (GridView) popupView
				.findViewById(R.id.gv_popupwindow_icons);
		sharelist.setAdapter(adapter);
		View cancelView = popupView.findViewById(R.id.btn_popupwindow_dimiss);
		cancelView.setOnClickListener(new GhsBuyDismissClickListener(this));
		popupWindow.setOnDismissListener(new GhsBuyDismissListener(this));
		// 检查是否安装了微信
		try {
			// getApplicationInfo throws NameNotFoundException when the package is absent, and that
			// exception alone sets wechatInstalled to false, which the Moments option checks.
			context.getPackageManager().getApplicationInfo(
					"com.tencent.mm", PackageManager.GET_SHARED_LIBRARY_FILES);
			wechatInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			wechatInstalled = false;
			e.printStackTrace();
		}
		
			// Appends the response's relative share path to a fixed API base and adds user_id (0
			// when no uid is stored), share_bid and activity_id. For example, uid 42, prize 500
			// and activity 7 give a URL ending in ?user_id=42&share_bid=500&activity_id=7.
			shareUrl = "http://apin.sharebox.example:8080/api/" + shareResponse.getShareRes().getShareUrl()
					+ "?user_id=" + App.getPreferences().getUid(0L) + "&share_bid="
					+ shareResponse.getShareRes().getAuctionPrize() + "&activity_id=" + shareResponse.getShareRes().getActivityId();
			// The template's literal tokens "1000" and "iphone6" are replaced with every
			// occurrence of the prize amount and prize name, but only when those values are
			// non-empty. For example, prize "300" turns each "1000" into "300".
			shareTitle = context.getText(R.string.ghsbuy_success_share).toString();
			if(!StringUtil.isNullOrEmpty(shareResponse.getShareRes().getAuctionPrize())){
				shareTitle = shareTitle.replace("1000", shareResponse.getShareRes().getAuctionPrize());
			}
			if(!StringUtil.isNullOrEmpty(shareResponse.getShareRes().getPrizeName())){
				shareTitle = shareTitle.replace("iphone6", shareResponse.getShareRes().getPrizeName());
			}
			if(!TextUtils.isEmpty(shareResponse.getShareRes().getImgUrl())){
				ImageLoader.getInstance().loadImage(shareResponse.getShareRes().getImgUrl(), new ShareImageLoadListener(this));
			}
		
	}
	
	/**
	 * GhsBuyResultHandler calls this only on success. A uid of -1, the default passed here, means
	 * no user, so nothing is reported. Otherwise the activity id, the fixed type "2" and the prize
	 * are sent.
	 */
	public void reportShare(){
		if(App.getPreferences().getUid(-1L) != -1){
			// 有用户ID时上报分享结果
			ApiRequests.shareAuctionDone(new GhsBuyShareRequest(shareResponse.getShareRes().getActivityId(), "2", shareResponse.getShareRes().getAuctionPrize()), new ShareLotteryCallback(activity));
		}
	}

	class ShareIconAdapter extends BaseAdapter {
		final GhsBuyShareWindow window = GhsBuyShareWindow.this;
		private int itemCount = shareItemNames.length;
		ShareIconAdapter() {
		}

		@Override
		public int getCount() {
			return itemCount;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			// Recycled cells reuse the holder kept in their tag. A new click listener is still set
			// on every bind so that it carries the current index.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.item_share_ghs_buy, null);
				convertView.setTag(new ShareIconHolder(convertView));
			}
			ShareIconHolder holder = (ShareIconHolder) convertView.getTag();

			holder.icon.setImageDrawable(context.getResources().getDrawable(
					shareItemIcons[index]));
			holder.title.setText(shareItemNames[index]);
			if(index == 0){
				if(shareResponse.getShareRes().getSinaCoin() > 0){
					holder.coins.setVisibility(View.VISIBLE);
					holder.coins.setText(shareResponse.getShareRes().getSinaCoin()+"阅币");
				}else{
					holder.coins.setVisibility(View.INVISIBLE);
				}
			}else{
				if(shareResponse.getShareRes().getWxCoin() > 0){
					holder.coins.setVisibility(View.VISIBLE);
					holder.coins.setText(shareResponse.getShareRes().getWxCoin()+"阅币");
				}else{
					holder.coins.setVisibility(View.INVISIBLE);
				}
			}
			
			holder.icon.setOnClickListener(new GhsBuyItemClickListener(this, index));
			
			return convertView;
		}

		private class ShareIconHolder {
			ImageView icon;
			TextView title;
			TextView coins;
			public ShareIconHolder(View layout) {
				this.icon = (ImageView) layout.findViewById(R.id.iv_share_ghsbuy);
				this.title = (TextView) layout.findViewById(R.id.tv_share_order_type);
				this.coins = (TextView) layout.findViewById(R.id.tv_share_order_coins);
			}
		}
	}

}
