/*
 * Builds a bottom share popup for one piece of content and routes each share's outcome back to the
 * screen. The constructor stores the text, title, link and image URL and starts loading the image,
 * which BitmapLoadListener saves as a file path in imagePath. showPopup creates the window, fills
 * a three-icon grid whose taps go to ShareMenuClickListener, and records whether the Wechat app is
 * installed. ShareActionListener turns platform callbacks into messages that
 * SharePopupResultHandler shows as toasts. showPopup must run before any icon tap, because it
 * creates popupWindow and sets wechatInstalled.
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
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.util.PopupMessageHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import totem.util.LogUtil;

public class SharePopup {

	
	Context context;
	/**
	 * This is created in showPopup. The click listeners dismiss it and then reset popupView to
	 * null.
	 */
	PopupWindow popupWindow;
	View anchorView;
	View popupView;
	Animation animation;
	View animatedView;
	/**
	 * Stays false until showPopup's package lookup succeeds.
	 */
	boolean wechatInstalled;
	/** 图标title */
	private String[] shareNames = new String[] { "新浪微博", "微信朋友圈", "微信好友"};
	/**
	 * This array is parallel to shareNames. A grid position indexes both and becomes
	 * ShareMenuClickListener's shareType, so reordering either array changes what each icon
	 * shares.
	 */
	private int[] shareIcons = new int[] { R.drawable.icon_share_sina, R.drawable.icon_share_pengyouquan, R.drawable.icon_share_friends };
	/** 分享内容*/
	String shareText, shareTitle, shareUrl,imagePath,imageUrl;
	Activity activity;
	
	public SharePopup(Activity activity,String imageUrl,String shareText, String shareTitle,String shareUrl,View anchorView,View animatedView) {
        
		this.imageUrl=imageUrl;
		this.context = activity;
		this.activity =activity;
		this.shareText=shareText;this.shareTitle=shareTitle;this.shareUrl=shareUrl;
		this.anchorView = anchorView;
		loadShareImage(imageUrl);
		
	}
	/**
	 * Field initializers run before the constructor body, so this exists before loadShareImage
	 * starts. The no-argument Handler delivers messages on the looper of the thread that created
	 * the popup.
	 */
	private Handler handler=new SharePopupResultHandler(this);
	private void loadShareImage(String url){
		// A null or empty URL skips loading and leaves imagePath null.
		if(!TextUtils.isEmpty(url)){
			ImageLoader.getInstance().loadImage(url, new BitmapLoadListener(this));
		}
	}
	/**
	 *构造节目分享参数
	 *@return Platform.ShareParams
	 */
	final Platform.ShareParams getMomentsShareParams(){
		
		WechatMoments.ShareParams wechatParams =new WechatMoments.ShareParams();
		// Both builders differ only in the ShareParams subclass. Each reads imagePath when it is
		// called, so the saved file is used only if it was written before the tap.
		wechatParams.shareType = 4;
		wechatParams.title="我选择的是："+shareTitle;
		wechatParams.text = shareText;
		wechatParams.url = shareUrl;
		wechatParams.imagePath =imagePath;
		return wechatParams;
	}
	/**
	 * 微信好友
	 * @return
	 */
	final Platform.ShareParams getWechatShareParams(){
		LogUtil.d("getWechatShareParams---------");
		Wechat.ShareParams wechatParams =new Wechat.ShareParams();
		wechatParams.shareType = 4;
		wechatParams.title="我选择的是："+shareTitle;
		wechatParams.text = shareText;
		wechatParams.url =shareUrl;
		wechatParams.imagePath =imagePath;
		return wechatParams;
	}
	
	
	
	public void showPopup() {
		popupView = View.inflate(context,R.layout.popup_program_share_, null);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);	
		popupWindow.setAnimationStyle(R.style.popupwindow);
		popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
		popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		if (anchorView!=null) {
			anchorView.setVisibility(TextView.VISIBLE);
		}
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		GridView gridView = (GridView) popupView.findViewById(R.id.gv_popupwindow_icons);
		ShareIconAdapter adapter = new ShareIconAdapter();
		gridView.setAdapter(adapter);
		popupView.findViewById(R.id.btn_popupwindow_dimiss).setOnClickListener(new DismissClickListener(this));
		// Closing by any route, including the close button and share taps, runs
		// SharePopupDismissListener.
		popupWindow.setOnDismissListener(new SharePopupDismissListener(this));
		// 判断微信是否安装
		try {
			// The lookup succeeds only when the package is present; NameNotFoundException sets the
			// flag false.
			context.getPackageManager().getApplicationInfo("com.tencent.mm", 1024);
			wechatInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			wechatInstalled = false;
			e.printStackTrace();
		}
	}
	
	
	class ShareIconAdapter extends BaseAdapter {
		/**
		 * This gives ShareMenuClickListener access to the popup's fields through the adapter.
		 */
		final SharePopup popup = SharePopup.this;

		private ShareIconAdapter() {
		}
		
		public int getCount() {
			return shareNames.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			ShareItemHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_popup_program_share, null);
				holder = new ShareItemHolder(convertView);
				convertView.setTag(holder);
			}
			// The holder is read back from the tag on both the new and the recycled path. A fresh
			// listener is set on each bind, so a recycled cell shares for its current position.
			holder = (ShareItemHolder) convertView.getTag();
			holder.icon.setImageDrawable(context.getResources().getDrawable(shareIcons[position]));
			holder.label.setText(shareNames[position]);
			holder.icon.setOnClickListener(new ShareMenuClickListener(this,position));
			return convertView;
		}
		

		private class ShareItemHolder {
			ImageView icon;
			TextView label;

			public ShareItemHolder(View container) {
				icon = (ImageView) container.findViewById(R.id.iv_popupwindow_item);
				label = (TextView) container.findViewById(R.id.tv_popupwindow_item);
			}
		}
	}
	
	
	/**
	 * Encodes each platform outcome as arg1 (1 success, 0 error, 2 cancel), with the action code
	 * in arg2 and the platform in obj, and posts it to handler.
	 */
	class ShareActionListener implements PlatformActionListener {		
		
		public void onCancel(Platform arg0, int arg1) {
			Message m = handler.obtainMessage();
			m.arg1 = 2;
			m.arg2 = arg1;
			m.obj = arg0;
			handler.sendMessage(m);
		}

		public void onComplete(Platform platform, int arg1,HashMap<String, Object> arg2) {
			Message m = handler.obtainMessage();
			m.arg1 = 1;
			m.arg2 = arg1;
			m.obj = platform;
			handler.sendMessage(m);
		}

		public void onError(Platform platform, int arg1, Throwable arg2) {
			
			try {
				ShareSDK.initSDK(context);
				// The platform's stored account is removed before the error is reported. If that
				// throws, loading is hidden here and the error message is still sent.
				platform.removeAccount();
			} catch (Exception e) {
				PopupMessageHelper.hideLoading();
				e.printStackTrace();
			}
			Message m = handler.obtainMessage();
			m.arg1 = 0;
			m.arg2 = arg1;
			m.obj = platform;
			handler.sendMessage(m);
			
		}
	}

}
