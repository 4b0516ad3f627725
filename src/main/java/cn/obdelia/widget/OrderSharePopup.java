/*
 * Shows the order-detail bottom sheet that offers to share an order to Weibo or WeChat Moments for
 * coins. The constructor stores the page, title and anchor and starts an asynchronous image load
 * that reports to a listener given this popup. show() inflates the sheet, fills a two-cell grid
 * through OrderShareIconAdapter and records whether WeChat is installed. Each icon tap goes to
 * OrderShareOptionClickListener with the adapter and index, and SDK results come back through
 * OrderShareActionListener as messages to the handler. Both share-parameter builders read
 * shareTitle, shareUrl and shareImagePath at call time, so they use whatever those fields hold at
 * that moment.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.R;
import cn.obdelia.activity.OrderDetailActivity;
import cn.obdelia.util.AppInstallChecker;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import totem.util.LogUtil;

/**
 * 订单详情页的晒单分享窗口
 */
public class OrderSharePopup{
	PopupWindow popupWindow;
	View popupView;
	Context context;
	String imageUrl;
	OrderDetailActivity activity;
	
	/**
	 * Index i of channelNames pairs with index i of channelIcons; the grid has channelNames.length
	 * cells, here 2, and getView fills only indices 0 and 1.
	 */
	private String[] channelNames = {"新浪微博" , "微信朋友圈",};
	private int[] channelIcons = {R.drawable.icon_share_sina , R.drawable.icon_share_pengyouquan};
	
	/** 晒单的标题*/
	String shareTitle;
	/** 晒单链接*/
	String orderShareUrl = "http://api.sharehost.example:8080/api/share/order/page";
	/** 晒单得阅币链接*/
	String shareUrl;
	/** 分享窗口的锚视图 */
	View anchorView;
	/** 系统中是否安装了微信 */
	boolean wechatInstalled;
	/** 分享用的图片文件路径 */
	String shareImagePath;
	/** 分享类型 1-好友，2-朋友圈*/
	public final int friendsType = 1, momentsType = 2;
	/** 当前分享类型*/
	int pageType = momentsType;
	
	/** 订单ID（订单详情页的id） */
	long orderId;
	/** 可用阅币余额 */
	long coinBalance;
	
	/**
	 * Public and assigned in show(), so it is null until show() has run.
	 */
	public GridView iconGrid;
	
	/**
	 * SDK callbacks reach this popup only by posting messages here, as OrderShareActionListener
	 * does for complete, error and cancel.
	 */
	private Handler handler = new OrderShareResultHandler(this);
	
	/**
	 * @param activity 承载分享窗口的订单详情页
	 */
	public OrderSharePopup(OrderDetailActivity activity, String imageUrl, String title, View anchorView){
		pageType = momentsType;
		this.imageUrl = imageUrl;
		this.context = activity;
		this.activity = activity;
		this.shareTitle = title;
		this.anchorView = anchorView;
		pageType = momentsType;
		loadShareImage(imageUrl);
	}
	
	/**
	 * Nothing is loaded for a null or empty URL; otherwise the load runs asynchronously and its
	 * listener receives this popup.
	 */
	private void loadShareImage(String imageUrl) {
		coinBalance = App.getPreferences().getUid(-1l);
		if(!TextUtils.isEmpty(imageUrl)){
			ImageLoader.getInstance().loadImage(imageUrl,new OrderShareImageLoadListener(this));
		}
	}

	/**
	 * Builds a text-only share in which only the title is set, from shareTitle.
	 */
	final Platform.ShareParams createFriendsShareParams() {
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.shareType = Platform.SHARE_TEXT;
		sp.title = shareTitle;
		return sp;
	}
	
	/**
	 * Builds a webpage share; url and imagePath are copied as they stand now, including null if
	 * the image has not been stored yet.
	 */
	final Platform.ShareParams createMomentsShareParams() {
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.shareType = Platform.SHARE_WEBPAGE;
		sp.title = shareTitle;
		sp.url = shareUrl;
		sp.imagePath = shareImagePath;
		return sp;
	}
	
	public void show(){
		// A new view and window are made on each call, replacing any earlier references.
		popupView = View.inflate(context, R.layout.popup_program_share_2, null);
		// The final true makes the window focusable; with the background drawable set below, a
		// touch outside or Back dismisses it.
		popupWindow = new PopupWindow(popupView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.popupwindow);
		popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
		// showAtLocation takes its window token from the anchor, so the anchor must already be
		// attached to a window.
		popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		anchorView.setVisibility(View.VISIBLE);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		TextView tv_share = (TextView) popupView.findViewById(R.id.tv_share_title);
		tv_share.setText("晒订单得阅币");
		OrderShareIconAdapter iconAdapter = new OrderShareIconAdapter();
		iconGrid = (GridView) popupView.findViewById(R.id.gv_popupwindow_icons);
		iconGrid.setAdapter(iconAdapter);
		popupView.findViewById(R.id.btn_popupwindow_dimiss).setOnClickListener(new PopupCloseClickListener(this));
		
		// Every dismissal, whether from Back, an outside touch or the close button, runs this
		// listener.
		popupWindow.setOnDismissListener(new OrderSharePopupDismissListener(this));
		
		// Cached for later icon taps; it reflects the install state at the time show() ran.
		wechatInstalled =  AppInstallChecker.isInstalled(context, "com.tencent.mm");;
	}

	/**
	 * 分享窗口中的图标
	 */
	class OrderShareIconAdapter extends BaseAdapter{
		/** 分享图标的总个数 */
		private int count = channelNames.length;

		private OrderShareIconAdapter() {}

		/**
		 * Lets the icon click listeners reach the popup that owns this adapter.
		 */
		OrderSharePopup getPopup() {
			return OrderSharePopup.this;
		}

		@Override
		public int getCount() {
			return count;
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
		public View getView(int iconIndex, View view, ViewGroup container) {
			// Rows are recycled: a row is inflated only when none is passed in, and the holder
			// stored as its tag avoids repeated findViewById calls.
			if(view == null){
				view = View.inflate(context, R.layout.item_share_order, null);
				OrderIconHolder holder = new OrderIconHolder(view);
				view.setTag(holder);
			}
			OrderIconHolder tag = (OrderIconHolder)view.getTag();
			Drawable drawable = null;
			// Index 0 is Weibo and 1 is Moments; each shows the coin icon and the can-claim-40
			// text while the page's matching counter is 0, and the check icon with the claimed-40
			// text otherwise. Example: requestCount 0 and resultCount 2 give cell 0 can-claim and
			// cell 1 claimed.
			if(iconIndex == 0){
				if(activity.requestCount == 0){
					drawable=context.getResources().getDrawable(R.drawable.gold_coin_small);
					tag.coinsView.setText("可以领取40阅币");
				}else{
					drawable =context.getResources().getDrawable(R.drawable.icon_right_blue);
					tag.coinsView.setText("已领取40阅币");
				}
			}else if(iconIndex == 1){
				if(activity.resultCount == 0){
					drawable = context.getResources().getDrawable(R.drawable.gold_coin_small);
					tag.coinsView.setText("可以领取40阅币");
				}else{
					drawable =context.getResources().getDrawable(R.drawable.icon_right_blue);
					tag.coinsView.setText("已领取40阅币");
				}
			}
			// setCompoundDrawables draws with the drawable's current bounds, which start empty, so
			// they are set to its minimum size first or the icon would not appear.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			tag.coinsView.setCompoundDrawables(drawable, null, null, null);
			tag.iconView.setImageDrawable(context.getResources().getDrawable(channelIcons[iconIndex]));
			tag.titleView.setText(channelNames[iconIndex]);
			// A new listener is bound on every call so that a recycled row reports the index it
			// now shows.
			tag.iconView.setOnClickListener(new OrderShareOptionClickListener(this, iconIndex));
			return view;
		}
		
		private class OrderIconHolder{
			ImageView iconView;
			TextView titleView;
			TextView coinsView;
			public OrderIconHolder(View itemView){
				iconView = (ImageView)itemView.findViewById(R.id.iv_share_order);
				titleView = (TextView)itemView.findViewById(R.id.tv_share_order_type);
				coinsView = (TextView)itemView.findViewById(R.id.tv_share_order_coins);
			}
		}
	}
	
	/**
	 * 分享到社交平台的操作回调
	 */
	class OrderShareActionListener implements PlatformActionListener {
		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
			// arg1 encodes the outcome for the handler: 1 success, 0 error, 2 cancel; arg2 carries
			// the SDK action and obj the platform.
			Message msg = handler.obtainMessage();
			msg.arg1 = 1;
			msg.arg2 = action;
			msg.obj = platform;
			handler.sendMessage(msg);
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			LogUtil.v("---onError:" + t.getMessage());
			Message msg = handler.obtainMessage();
			msg.arg1 = 0;
			msg.arg2 = action;
			msg.obj = platform;
			handler.sendMessage(msg);
		}

		@Override
		public void onCancel(Platform platform, int action) {
			LogUtil.v("---onCancel");
			Message msg = handler.obtainMessage();
			msg.arg1 = 2;
			msg.arg2 = action;
			msg.obj = platform;
			handler.sendMessage(msg);
		}
	}
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
}
