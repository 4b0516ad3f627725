/*
 * Shows the program share sheet with three channels and prepares the text, link and image that
 * WeChat shares use. The constructor only stores its inputs and loads the closing animation.
 * show() opens the window, fills the grid through ShareIconAdapter, starts the asynchronous image
 * load that fills shareImagePath through ShareImageLoadingListener, detects WeChat and builds
 * shareText and the query link. ShareIconClickListener reads these fields and calls the two
 * parameter builders, so the share data is complete only after show(). SDK callbacks go through
 * ShareActionListener into ShareResultHandler, which hides the loading indicator and shows a
 * toast.
 */
package cn.obdelia.widget;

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
import totem.util.StringUtil;

/**
 * 点击分享图标后弹出的分享项列表
 *
 */
public class ProgramSharePopup{
	PopupWindow popupWindow;
	View popupView;
	Context context;
	String imageUrl;
	/**
	 * Holds the same context as context; toasts, the loading indicator and the share text template
	 * use this one.
	 */
	Context hostContext;
	
	/**
	 * The grid size comes from channelNames, so cells 0 to 2 are shown, matched by index with
	 * channelIcons; ShareIconClickListener treats 0 as Weibo, 1 as WeChat friends and 2 as
	 * Moments.
	 */
	private String[] channelNames = {"新浪微博" , "微信好友" , "微信朋友圈"};
	private int[] channelIcons = {R.drawable.icon_share_sina , R.drawable.icon_share_friends , R.drawable.icon_share_pengyouquan, R.drawable.icon_share_qq};
	
	/** 分享的节目标题 */
	String programTitle;
	/** 含3个图标分享项的分享窗口的锚视图 */
	View anchorView;
	/** 分享内容文字 */
	private String shareText;
	/**
	 * Base link; show() appends the program and episode query to it.
	 */
	private String shareUrl = "http://api.sharehost.example:8080/api/share/prog/page";
	/** 系统中是否安装了微信 */
	boolean wechatInstalled;
	/** 分享用的节目图片文件路径 */
	String shareImagePath;
	/** 分享窗口关闭时播放的动画 */
	Animation showAnimation;
	/** 节目id */
	long programId;
	/** 剧集id */
	long episodeId;
	/** 分享窗口关闭时用于播放动画的视图 */
	View fallbackView;
	
	/**
	 * ShareResultHandler calls the no-Looper Handler constructor, so this popup must be built on a
	 * thread that has a Looper, normally the main thread.
	 */
	private Handler handler = new ShareResultHandler(this);
	
	/**
	 * @param context 窗口所在的上下文
	 */
	public ProgramSharePopup(Context context, String imageUrl, String programTitle, View anchorView, long programId, long episodeId, View fallbackView){
		this.context = context;
		this.hostContext = context;
		this.imageUrl = imageUrl;
		this.anchorView = anchorView;
		this.programTitle = programTitle;
		this.programId = programId;
		this.episodeId = episodeId;
		this.fallbackView = fallbackView;
		// Loaded once here and replayed on fallbackView each time the window closes.
		this.showAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_zoom_popup_in);
	}
	
	/**
	 * The title is a fixed prefix alone when programTitle is null or empty, otherwise that prefix
	 * followed by the title in brackets; for the title 新闻 it ends in [新闻]. Text, url and image
	 * path come from fields that show() and the image listener fill, so before show() the text is
	 * null.
	 */
	final Platform.ShareParams createWechatShareParams() {
		LogUtil.d("getWechatShareParams---------");
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.shareType = Platform.SHARE_WEBPAGE;
		if(StringUtil.isNullOrEmpty(programTitle)){
			sp.title = "云看" ;
		}else{
			sp.title = "云看[" + programTitle + "]";
		}
		sp.text = this.shareText;
		sp.url = this.shareUrl;
		sp.imagePath = this.shareImagePath;
		return sp;
	}
	
	/**
	 * Moments receives the whole shareText as its title instead of the program title.
	 */
	final Platform.ShareParams createMomentsShareParams() {
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.shareType = Platform.SHARE_WEBPAGE;
		sp.title = this.shareText;
		sp.url = this.shareUrl;
		sp.imagePath = this.shareImagePath;
		return sp;
	}
	
	public void show(){
		popupView = View.inflate(context, R.layout.popup_program_share_, null);
		popupWindow = new PopupWindow(popupView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.popupwindow);
		popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
		// The anchor falls back from anchorView to fallbackView to the popup's own view; only
		// anchorView is made visible.
		if(anchorView != null){
			anchorView.setVisibility(View.VISIBLE);
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		}else if(fallbackView != null){
			popupWindow.showAtLocation(fallbackView, Gravity.BOTTOM, 0, 0);
		}else{
			popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
		}
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		
		ShareIconAdapter iconAdapter = new ShareIconAdapter();
		GridView iconGrid = (GridView) popupView.findViewById(R.id.gv_popupwindow_icons);
		iconGrid.setAdapter(iconAdapter);
		popupView.findViewById(R.id.btn_popupwindow_dimiss).setOnClickListener(new PopupDismissClickListener(this));
		
		popupWindow.setOnDismissListener(new ProgramSharePopupDismissListener(this));
		// The load is asynchronous, so a share tapped before it finishes sees a null
		// shareImagePath.
		if(!TextUtils.isEmpty(imageUrl)){
			ImageLoader.getInstance().loadImage(imageUrl, new ShareImageLoadingListener(this));
		}
		// getApplicationInfo throws NameNotFoundException when the package is absent, which sets
		// the flag false; later icon taps read this flag.
		try {
			context.getPackageManager().getApplicationInfo("com.tencent.mm",  PackageManager.GET_SHARED_LIBRARY_FILES);
			wechatInstalled = true;
        } catch (PackageManager.NameNotFoundException e){
        	wechatInstalled = false;
            e.printStackTrace();
        }
		try {
			context. getPackageManager().getApplicationInfo("com.tencent.mobileqq",  PackageManager.GET_SHARED_LIBRARY_FILES);
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
		
		//初始化要分享的内容文字和链接
		String template = hostContext.getText(R.string.share_text_pre).toString();
		// Every XXX in the template is replaced by the title, and a null or empty title uses a
		// fixed sentence instead; the source suffix is then appended either way. Example: template
		// 看XXX with title 新闻 gives 看新闻 followed by the suffix.
		if(!StringUtil.isNullOrEmpty(programTitle)){
			shareText = template.replace("XXX", programTitle);
		}else{
			shareText = "我正在通过云看看电视，你也快来看吧！";
		}
		shareText += "(分享来自@云看官方)";
		// Appends to the current value; for ids 12 and 34 it adds ?prog_id=12&&episode_id=34.
		shareUrl += "?prog_id="+ programId + "&&episode_id=" + episodeId;
	}
	
	/**
	 * 分享窗口中的图标
	 */
	class ShareIconAdapter extends BaseAdapter{
		/** 供图标点击监听访问所属的分享窗口 */
		final ProgramSharePopup sharePopup = ProgramSharePopup.this;
		/** 分享图标的总个数 */
		private int count = channelNames.length;

		private ShareIconAdapter() {}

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
			// kept in its tag avoids repeated lookups.
			if(view == null){
				view = View.inflate(context, R.layout.item_popup_program_share, null);
				IconHolder holder = new IconHolder(view);
				view.setTag(holder);
			}
			IconHolder tag = (IconHolder)view.getTag();
			tag.iconView.setImageDrawable(context.getResources().getDrawable(channelIcons[iconIndex]));
			tag.titleView.setText(channelNames[iconIndex]);
			// Rebound on every call so a recycled row reports the index it now shows.
			tag.iconView.setOnClickListener(new ShareIconClickListener(this, iconIndex));
			return view;
		}
		
		private class IconHolder{
			ImageView iconView;
			TextView titleView;
			public IconHolder(View itemView){
				iconView = (ImageView)itemView.findViewById(R.id.iv_popupwindow_item);
				titleView = (TextView)itemView.findViewById(R.id.tv_popupwindow_item);
			}
		}
	}
	
	/**
	 * 分享到社交平台的操作回调
	 */
	class ShareActionListener implements PlatformActionListener {
		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
			LogUtil.v("---onComplete");
			// arg1 codes are 1 success, 0 error and 2 cancel, matching the cases in
			// ShareResultHandler; arg2 carries the action and obj the platform.
			Message msg = handler.obtainMessage();
			msg.arg1 = 1;
			msg.arg2 = action;
			msg.obj = platform;
			handler.sendMessage(msg);
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			// Removes the platform's stored account before reporting; if that throws, the loading
			// indicator is hidden here and the error message is still posted below.
			try {
				ShareSDK.initSDK(context);
				platform.removeAccount();
			} catch (Exception e) {
				PopupMessageHelper.hideLoading();
				e.printStackTrace();
			}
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
}
