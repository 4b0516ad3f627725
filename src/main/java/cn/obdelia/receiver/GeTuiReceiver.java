/*
 * Handles push broadcasts by their integer "action" extra. Action 10001 carries a JSON payload
 * that is parsed into GeTuiInfo and shown as a notification. Action 10002 carries a client id,
 * which is saved as the device token and bound to the server when a user is logged in.
 * showNotification picks a target activity from the info's flag. For flag 7 it asks the server for
 * invite details instead, and InviteResponseHandler later reuses this receiver's context, tag and
 * buildNotification. onReceive overwrites context and extras on each call, so the helpers only
 * work after it has run.
 */
package cn.obdelia.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.activity.CommonVodDetailActivity;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.activity.LotteryActivity;
import cn.obdelia.activity.LuckyDrawDetailActivity;
import cn.obdelia.activity.ProgramInfoActivity;
import cn.obdelia.activity.ReserveListActivity;
import cn.obdelia.activity.STBManagerActivity;
import cn.obdelia.common.net.InviteInfoRequest;
import cn.obdelia.datamodel.GeTuiInfo;
import cn.obdelia.net.ApiRequests;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import totem.util.LogUtil;
import totem.util.StringUtil;

public class GeTuiReceiver extends BroadcastReceiver {

	/**
	 * Each branch of showNotification sets this flag. Only flag 7 sets it true, which skips the
	 * generic notification.
	 */
	private boolean suppressNotification = false;
	// user for note number
	private static int notificationId = 1;

	Bundle extras;

	Context context;
	String tag = "GeTuiReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;

		extras = intent.getExtras();

		// A missing "action" reads as 0, and any value other than the two cases is ignored.
		switch (extras.getInt("action")) {
		case 10001:
			// 获取透传数据
			byte[] payload = extras.getByteArray("payload");

			if (payload != null && payload.length > 0) {
				String pushInfoJson = new String(payload);
				LogUtil.e(extras.toString());
				LogUtil.e(pushInfoJson);
				GeTuiInfo pushInfo = null;
				// Any parse or notification error is printed and the push is dropped. This
				// includes a bad number in the params of flags 4 and 5.
				try {
					pushInfo = JSON.parseObject(pushInfoJson, GeTuiInfo.class);
					showNotification(pushInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 10002:
			// 获取ClientID(CID)
			String cid = extras.getString("clientid");
			LogUtil.e("clientid", cid);
			// 保存device token
			AppPreferences.getInstance(context).setDeviceToken(cid);
			// With no stored uid (default 0) the token is only stored and no bind request is sent.
			if (AppPreferences.getInstance(context).getUid(0) > 0) {
				DeviceBinder.bindDevice(extras.getString("clientid"));
			}
			break;
		}
	}

	private void showNotification(GeTuiInfo pushInfo) {
		// get Notification Manager from system-view
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent();
		String msg = pushInfo.getMsg();
		HashMap<String, String> params = pushInfo.getParams();
		switch (pushInfo.getFlag()) {

		// 预约行为日志
		case 1:
			intent.setClass(context, ReserveListActivity.class);
			suppressNotification = false;

			// 发送更新预约列表的广播
			Intent intentBroadcast = new Intent("cn.obdelia.reservelist.update");
			// The reserve-list update broadcast goes out before the notification is posted.
			context.sendBroadcast(intentBroadcast);
			break;
		// 盒子绑定行为日志
		case 2:
			intent.setClass(context, STBManagerActivity.class);
			suppressNotification = false;
			break;

		case 3:
			long lottery_id = pushInfo.getLottery_id();
			intent.setClass(context, LuckyDrawDetailActivity.class);
			intent.putExtra("lotteryId", lottery_id);
			suppressNotification = false;
			break;

		case 4:
			String channelId = params.get("chan_id");
			// A missing or non-numeric schedule_id throws here, and onReceive's catch swallows it.
			long scheduleId = Long.parseLong(params.get("schedule_id"));
			
			intent.removeExtra("channelId");
			intent.setClass(context, ProgramInfoActivity.class);
			intent.putExtra("channelId", channelId);
			intent.putExtra("scheduleId", scheduleId);

			suppressNotification = false;
			break;

		case 5:
			suppressNotification = false;
			// The VOD detail page opens only when a box is bound; otherwise the tap opens the home
			// page.
			if (hasBoundStb()) {
				intent.putExtra("vodID",
						Long.parseLong(params.get("prog_id")));
				intent.setClass(context, CommonVodDetailActivity.class);

			} else {

				intent.setClass(context, HomePageActivity.class);
			}
			break;

		case 6:
			intent.setClass(context, LotteryActivity.class);
			suppressNotification = false;
			break;

		// 邀请
		case 7:
			// No local notification for invites. When logged in, InviteResponseHandler decides
			// whether to notify; when logged out, the invite is only logged.
			suppressNotification = true;
			if (isLoggedIn()) {

				InviteInfoRequest request = new InviteInfoRequest();
				request.setInvite_id(params.get("invite_id"));

				ApiRequests.send("personal/friend_view_invite_info", request,
						new InviteResponseHandler(this, msg, notificationManager));

			}else{
				LogUtil.d(tag, "noLogin");
			}
			break;
		
			//仅仅打开网页
		case 10:
			suppressNotification = false;
			String url = pushInfo.getUrl();
			// The intent is replaced by a plain ACTION_VIEW on the pushed URL, with no target
			// class.
			intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);  
			Uri uri = Uri.parse(url);  
			intent.setData(uri);
			break;
		default:
			suppressNotification = false;
			intent.setClass(context, HomePageActivity.class);
			break;
		}
		
		if (!suppressNotification) {
			// The request code and the notification id each take a fresh counter value modulo 5.
			// Starting at 1 they go 1/2, 3/4, 0/1, 2/3, 4/0, so a notification id repeats every
			// fifth notification and replaces the older one.
			PendingIntent contentIntent = PendingIntent.getActivity(context,
					notificationId++ % 5, intent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			Notification notification = buildNotification(intent, msg);
			notification.contentIntent = contentIntent;
			notificationManager.notify(notificationId++ % 5, notification);	
		}
		
	}

	/**
	 * Adds new-task, clear-top and single-top flags to the caller's intent. Returns an
	 * auto-cancelling notification whose custom layout shows msg; the caller must still set
	 * contentIntent.
	 */
	final Notification buildNotification(Intent intent, String msg) {
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		Notification notification = new Notification();
		notification.icon = R.drawable.icon_96;
		notification.tickerText = "新消息";
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_ALL;

		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification_layout);
		contentView.setTextViewText(R.id.tv_msg, msg);

		notification.contentView = contentView;

		return notification;
	}

	/**
	 * A stored bind value of -1 (the unset default) gives false. Any value other than 0 gives
	 * true. A value of 0 gives true only if an STB user id is stored.
	 */
	public boolean hasBoundStb() {
		if (AppPreferences.getInstance(context).getBindStb(-1) != -1) {
			String stbUserId = AppPreferences.getInstance(context)
					.getConnectInfoStbUserId();
			if (AppPreferences.getInstance(context).getBindStb(-1) != 0
					|| !StringUtil.isNullOrEmpty(stbUserId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A user counts as logged in when the stored uid (default 0) is positive.
	 */
	public boolean isLoggedIn() {
		return Long.valueOf(AppPreferences.getInstance(context).getUid(0)) > 0;
	}
}
