/*
 * Completes logout for PersonalSetting once the server answers. A network failure shows a toast; a
 * reply that is unparseable or not successful shows a logout failure toast. On success it removes
 * the stored accounts of four ShareSDK platforms, clears user data, closes and resets the remote
 * controller, resets the channels, and opens HomePageActivity at index 0 with the clearDataList
 * extra, finishing the settings screen. onStart and onFinish add nothing, so no loading indicator
 * is shown.
 */
package cn.obdelia.activity;

import android.content.Intent;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.PopupMessageHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class LogoutResponseHandler extends AsyncHttpResponseHandler {
	final PersonalSetting activity;
	LogoutResponseHandler(PersonalSetting activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		PopupMessageHelper.showMessageToastRes(activity, R.string.loading_server_failure);
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		BaseResponse response = null;
		try {
			response = JSON.parseObject(content, BaseResponse.class);
		}
		catch (Exception e) {
			// A reply that cannot be parsed is reported as a logout failure, and the user stays
			// logged in on this screen.
			PopupMessageHelper.showMessageToast(activity, "登出失敗！");
			return;
		}
		// parseObject can return null without throwing, so null is treated as a failed logout.
		if (response != null && response.isSuccess()) {
			// clear third-party platform accounts.
			try {
				// The SDK is initialised before platforms are looked up; any exception while
				// clearing accounts is only printed, so local logout still goes ahead.
				ShareSDK.initSDK(activity);
				Platform qq = ShareSDK.getPlatform(activity, QQ.NAME);
				Platform qZone = ShareSDK.getPlatform(activity, QZone.NAME);
				Platform sinaWeibo = ShareSDK.getPlatform(activity, SinaWeibo.NAME);
				Platform wechat = ShareSDK.getPlatform(activity, Wechat.NAME);
				// Each platform and its store are checked on their own, so one missing platform
				// does not keep the others from being cleared.
				if (sinaWeibo != null && sinaWeibo.getDb() != null) {
					sinaWeibo.getDb().removeAccount();
				}
				if (qq != null && qq.getDb() != null) {
					qq.getDb().removeAccount();
				}
				if (qZone != null && qZone.getDb() != null) {
					qZone.getDb().removeAccount();
				}
				if (wechat != null && wechat.getDb() != null) {
					wechat.getDb().removeAccount();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// clear user data.
			AppPreferences.getInstance(activity).clearUserData();
			// reset remote controller and channel state.
			RemoteController.selectController().close();
			RemoteController.selectController().reset();
			ChannelManager.getInstance().resetChannels();
			final Intent intent = new Intent(activity, HomePageActivity.class);
			// HomePageActivity receives index 0 and clearDataList 1 through these extras.
			intent.putExtra("homePageIndex", 0);
			intent.putExtra("clearDataList", 1);
			activity.startActivity(intent);
			activity.finish();
		}
		else {
			PopupMessageHelper.showMessageToast(activity, "登出失敗！");
		}
	}
	
}
