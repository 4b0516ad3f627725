/*
 * Handles a tap on one icon of the purchase share grid, and closes the popup before anything else.
 * It then builds an intent for ShowGhsBuyShareActivity that carries the share title, the URL and
 * the image, prize and activity fields of the window's share response. Position 0 starts that
 * activity with shareType 1. Position 1 shares a webpage directly to WeChat Moments through
 * ShareSDK, and the results go to the window's ShareActionListener. Any exception on this path is
 * caught and printed.
 */
package cn.obdelia.widget;

import android.content.Intent;
import android.view.View;

import cn.obdelia.activity.ShowGhsBuyShareActivity;
import cn.obdelia.util.PopupMessageHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

class GhsBuyItemClickListener implements View.OnClickListener {
	final int position;
	final GhsBuyShareWindow.ShareIconAdapter adapter;

	GhsBuyItemClickListener(GhsBuyShareWindow.ShareIconAdapter adapter, int position) {
		this.position = position;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		try {
			adapter.window.popupWindow.setFocusable(false);
			adapter.window.popupWindow.dismiss();
			adapter.window.popupView = null;
			Intent intent = new Intent(adapter.window.context, ShowGhsBuyShareActivity.class)
			 .putExtra("shareContent", adapter.window.shareTitle)
			 .putExtra("programImgUrl", adapter.window.shareResponse.getShareRes().getImgUrl())
			 .putExtra("shareUrl", adapter.window.shareUrl)
			 .putExtra("shareBid", adapter.window.shareResponse.getShareRes().getAuctionPrize())
			 .putExtra("activityId", adapter.window.shareResponse.getShareRes().getActivityId());
			switch (position) {
			case 0: {
				ShareSDK.initSDK(adapter.window.context);
				intent.putExtra("shareType", 1);
				adapter.window.context.startActivity(intent);
			}
				break;
			case 1: {
				// This returns after the popup is already dismissed, so the user is left with only
				// the toast.
				if (!adapter.window.wechatInstalled) {
					PopupMessageHelper.showMessageToast(adapter.window.activity, "请先安装微信");
					return;
				}
				 ShareSDK.initSDK(adapter.window.context);
				PopupMessageHelper.showLoading(adapter.window.activity);
				Platform.ShareParams sp = adapter.window.buildShareParams();
				Platform wechat = ShareSDK.getPlatform(adapter.window.context,
				WechatMoments.NAME);
				wechat.setPlatformActionListener(adapter.window.new ShareActionListener());
				wechat.share(sp);
				PopupMessageHelper.hideLoading();
			}
			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
