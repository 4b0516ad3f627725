/*
 * Shows a bottom popup for sharing an invite code, given the code text and a share URL that falls
 * back to a fixed site address when null or empty. show() inflates the layout, fills the icon grid
 * through InviteIconAdapter, wires up the close button and the dismiss listener, and records
 * whether the WeChat package is installed. Icon taps are handed to ShareOptionClickListener along
 * with the window and the index. The WeChat builders and shareViaWeibo read shareText and
 * shareUrl, and their results reach an InviteResultHandler as arg1-coded Messages.
 */
package cn.obdelia.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

import totem.util.LogUtil;
import totem.util.StringUtil;

public class InviteShareWindow {
	/**
	 * Grid position indexes both arrays, and the adapter's item count comes from shareItemNames
	 * alone.
	 */
	private String[] shareItemNames = { "新浪微博", "微信好友", "微信朋友圈" };
	private int[] shareItemIcons = { R.drawable.icon_share_sina,
			R.drawable.icon_share_friends, R.drawable.icon_share_pengyouquan,
			R.drawable.icon_share_qq };
	/**
	 * Package-visible so that InviteShareListener can post to it. It is bound to the Looper of the
	 * thread that constructs the window.
	 */
	Handler handler = new InviteResultHandler(this);
	boolean wechatInstalled;
	Context context;
	BaseActivity activity;
	View triggerView;
	View popupView;
	PopupWindow popupWindow;
	private String shareUrl;
	private String shareText;
	View anchorView;
	public InviteShareWindow(BaseActivity context, View anchorView,
			View triggerView, String shareUrl, String shareText) {
		this.context = context;
		this.activity = context;
		this.anchorView = anchorView;
		this.triggerView = triggerView;
		this.shareUrl = shareUrl;
		this.shareText = shareText;
		// Null and empty URLs both fall back to the site address. For example, shareUrl "" becomes
		// the default, while shareText is kept as given.
		if (this.shareUrl == null || StringUtil.isNullOrEmpty(shareUrl)) {
			this.shareUrl = "http://www.sharebox.example/";
		}
	}
	/**
	 * Builds a webpage share for a WeChat chat whose text puts shareText after the fixed prefix's
	 * newline. For example, code "AB12" appears on its own line before the closing phrase.
	 */
	final Platform.ShareParams buildWechatParams(){
		LogUtil.d("getWechatShareParams---------");
		Wechat.ShareParams wechatParams = new Wechat.ShareParams();
		wechatParams.shareType = Platform.SHARE_WEBPAGE;
		wechatParams.title = "用星遥遥控你的电视机吧！";
		wechatParams.text = "注册邀请码：\n" + shareText
		+ "  星遥一款赚钱的手机遥控器！";
		wechatParams.url = shareUrl;
		wechatParams.imageUrl = "http://img.sharebox.example/logo/L.jpg";
		return wechatParams;
	}
	/**
	 * Differs from buildWechatParams only in the title, which here also embeds shareText.
	 */
	final Platform.ShareParams buildWechatMomentsParams(){
		WechatMoments.ShareParams wechatMomentsParams = new WechatMoments.ShareParams();
		wechatMomentsParams.shareType = Platform.SHARE_WEBPAGE;
		wechatMomentsParams.title = "会赚钱的手机电视遥控器\n注册邀请码:" + shareText;
		wechatMomentsParams.text = "注册邀请码：\n" + shareText
				+ "  星遥一款赚钱的手机遥控器！";
		wechatMomentsParams.url = shareUrl;
		wechatMomentsParams.imageUrl = "http://img.sharebox.example/logo/L.jpg";
		return wechatMomentsParams;
	}

	/**
	 * Shares through OnekeyShare in silent mode on the Sina Weibo platform, with text made of the
	 * invite code plus shareUrl. Results go to InviteShareListener, and any Throwable is printed
	 * instead of being raised.
	 */
	final void shareViaWeibo(){
		try {
			OnekeyShare oks = new OnekeyShare();
			oks.setNotification(R.drawable.icon_sina_click, "XY新浪");
			oks.setTitle("用星遥遥控你的电视机吧！");
			oks.setTitleUrl("http://www.sharebox.example/");
			oks.setText("用星遥遥控你的电视机吧！注册邀请码："+shareText+"  星遥一款赚钱的手机遥控器！ "+shareUrl);
			oks.setImagePath("");
			oks.setSilent(true);
			oks.setPlatform(SinaWeibo.NAME);
			oks.setCallback(new InviteShareListener(this));
			oks.show(context);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	 /**
	  * Uses the same message scheme as InviteShareListener, except that cancel posts code 3, which
	  * the handler answers by only hiding the loading indicator.
	  */
	 class InviteActionListener implements PlatformActionListener{
		public void onCancel(Platform arg0, int arg1){
			LogUtil.v("---onCancel");
			Message msg = handler.obtainMessage();
			msg.arg1 = 3;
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

	/**
	 * Must run before any share, because it creates popupView and popupWindow and sets
	 * wechatInstalled, all of which the listeners read. Each call recreates them.
	 */
	public void show() {
		popupView = View.inflate(context, R.layout.popup_invitefriend_share,
				null);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.popupwindow);
		popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
		popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		anchorView.setVisibility(View.VISIBLE);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		InviteIconAdapter adapter = new InviteIconAdapter();
		GridView sharelist = (GridView) popupView
				.findViewById(R.id.gv_popupwindow_icons);
		sharelist.setAdapter(adapter);
		View cancelView = popupView.findViewById(R.id.btn_popupwindow_dimiss);
		cancelView.setOnClickListener(new InviteDismissClickListener(this));
		popupWindow.setOnDismissListener(new InviteDismissListener(this));
		// 检查是否安装了微信
		try {
			// Within show(), a NameNotFoundException here is the only thing that sets
			// wechatInstalled to false.
			context.getPackageManager().getApplicationInfo(
					"com.tencent.mm", PackageManager.GET_SHARED_LIBRARY_FILES);
			wechatInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			wechatInstalled = false;
			e.printStackTrace();
		}
	}

	

	/**
	 * Creates one cell per shareItemNames entry. getItem returns null, so callers work from the
	 * index alone.
	 */
	class InviteIconAdapter extends BaseAdapter {
		private int itemCount = shareItemNames.length;

		public InviteIconAdapter() {
			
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
			// Recycled cells reuse the holder kept in their tag. The click listener is replaced on
			// every bind so that it carries the current index.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.item_popup_program_share, null);
				convertView.setTag(new InviteIconHolder(convertView));
			}
			InviteIconHolder holder = (InviteIconHolder) convertView.getTag();

			holder.icon.setImageDrawable(context.getResources().getDrawable(
					shareItemIcons[index]));
			holder.title.setText(shareItemNames[index]);
			
			holder.icon.setOnClickListener(new ShareOptionClickListener(InviteShareWindow.this, index));
			
			return convertView;
		}

		private class InviteIconHolder {
			ImageView icon;
			TextView title;

			public InviteIconHolder(View layout) {
				this.icon = (ImageView) layout
						.findViewById(R.id.iv_popupwindow_item);
				this.title = (TextView) layout
						.findViewById(R.id.tv_popupwindow_item);
			}
		}
	}
}
