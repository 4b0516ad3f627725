// Stand-in for cn.sharesdk.onekeyshare.OnekeyShare, the one-tap share screen of the ShareSDK
// share SDK (not available to this build). It has no platform list and no edit page: show()
// shares the set content straight to the platform chosen with setPlatform, through that
// Platform's share (recorded, then reported to the callback; see Platform).
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

	private int notificationIcon;
	private String notificationTitle;
	private String title;
	private String titleUrl;
	private String text;
	private String imagePath;
	private String url;
	/** Whether the edit page is skipped; this stand-in has none, so every share is silent. */
	private boolean silent;
	private String platform;
	private PlatformActionListener callback;

	/** Icon and title of the status notification the real screen posts while sharing. */
	public void setNotification(int icon, String title) {
		this.notificationIcon = icon;
		this.notificationTitle = title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/**
	 * Shares to the chosen platform. Content with a link is shared as a web page, otherwise as
	 * text.
	 */
	public void show(Context context) {
		ShareSDK.initSDK(context);
		Platform target = platform == null ? null : ShareSDK.getPlatform(context, platform);
		if (target == null) {
			throw new IllegalStateException("OnekeyShare: no platform to share to: " + platform);
		}
		Platform.ShareParams params = new Platform.ShareParams();
		params.title = title;
		params.titleUrl = titleUrl;
		params.text = text;
		params.imagePath = imagePath;
		params.url = url;
		params.shareType = (url != null || titleUrl != null) ? Platform.SHARE_WEBPAGE : Platform.SHARE_TEXT;
		target.setPlatformActionListener(callback);
		target.share(params);
	}
}
