/*
 * Handles taps on the share grid's icons, with the adapter position choosing the target. Position
 * 0 (share_type sina) opens ShareActivity for a result, passing the content, image path, image
 * URL, order id and a detail URL built from the user and order ids. Position 1 first checks that
 * WeChat is installed. It then writes the share URL into the adapter, shows a loading popup and
 * shares straight to WeChat Moments. Results from that share reach the adapter's
 * ShareResultListener.
 */
package cn.obdelia.adapter;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import cn.obdelia.App;
import cn.obdelia.activity.ShareActivity;
import cn.obdelia.util.PopupMessageHelper;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

class ShareClickListener implements View.OnClickListener {
	final ShareOrderAdapter owner;
	final int position;
	ShareClickListener(ShareOrderAdapter owner, int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		switch (position) {
		case 0:
			ShareSDK.initSDK(owner.activity);
			Intent intent = new Intent(owner.activity, ShareActivity.class);
			intent.putExtra("shareContent", owner.shareContent);
			intent.putExtra("imagePath", owner.imagePath);
			intent.putExtra("imageURL", owner.imageUrl);
			intent.putExtra("orderId", owner.orderId);
			// The user id here is read again from preferences, with -1 when none is stored, rather
			// than taken from the adapter's cached userId.
			String detailUrl = owner.baseShareUrl + "?user_id=" + App.getPreferences().getUid(-1L) + "&order_id="
					+ owner.orderId + "&share_type="
					+ "sina";
			intent.putExtra("shareDetailUrl", detailUrl);
			owner.activity.startActivityForResult(intent, 100);
			break;
		case 1:
			if (owner.isWeChatInstalled() == false) {
				PopupMessageHelper.showMessageToast(owner.activity, "请先安装微信");
				break;
			}
			ShareSDK.initSDK(owner.activity);
			// Stored on the adapter because buildWeChatParams reads shareUrl, so this line must
			// run before that call.
			owner.shareUrl = owner.baseShareUrl + "?user_id="
					+ owner.userId + "&order_id=" + owner.orderId
					+ "&share_type=" + "weixin";
			PopupMessageHelper.showLoading(owner.activity);
			try {
				owner.shareParams = owner.buildWeChatParams();
				owner.platform = ShareSDK.getPlatform(owner.activity,
						WechatMoments.NAME);
				owner.platform.setPlatformActionListener(owner
						.new ShareResultListener());
				owner.activity.hideKeyboard();
				owner.platform.share(owner.shareParams);
				// Two seconds after the share starts, ShareCompleteRunnable reports the order as
				// shared, separately from the listener callbacks.
				new Handler().postDelayed(new ShareCompleteRunnable(this), 2 * 1000);
			} catch (Exception e) {
				e.printStackTrace();
				PopupMessageHelper.hideLoading();
				PopupMessageHelper.showMessageToast(owner.activity, "分享失败");
			}
			break;
		default:
			break;
		}
	}
}
