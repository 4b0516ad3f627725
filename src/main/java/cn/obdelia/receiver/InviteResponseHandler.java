/*
 * Handles the invite-info reply started by the push receiver for flag 7. It takes the first
 * invite, marks whether the home page has started, picks the cancel-button label from the invite
 * type, and broadcasts the model under the ReadTVFragment action. When the app is not in the
 * foreground, it also posts a notification that opens HomePageActivity with the same intent.
 */
package cn.obdelia.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import cn.obdelia.App;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.common.net.InviteINfoResponse;
import cn.obdelia.datamodel.InviteNotificationModel;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

class InviteResponseHandler extends AsyncHttpResponseHandler {
					final GeTuiReceiver receiver;
					final String message;
					final NotificationManager notificationManager;
					
					InviteResponseHandler(GeTuiReceiver receiver, String message, NotificationManager notificationManager){
						this.receiver = receiver;
						this.message = message;
						this.notificationManager = notificationManager;
					}
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						LogUtil.d(	receiver.tag, content);

						InviteINfoResponse res = null;
						try {
							res = JSON.parseObject(content,
									InviteINfoResponse.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// A parse failure leaves res null. Together with an unsuccessful reply or
						// an empty data list, it ends the handler with no broadcast or
						// notification.
						if (res != null) {
							if (res.isSuccess()) {
								if (!(res.getData().size() == 0)) {
									InviteNotificationModel model = res
											.getData().get(0);

									LogUtil.d(	receiver.tag, model.toString());

									// 记录HomePageActivity是否已启动
									if (App.isMainPageStarted) {
										model.setMainPageStarted("1");
									} else {
										model.setMainPageStarted("0");
									}

									// 处理cancel相关参数
									String type = model.getType();
									// Type "1" gets "忽略" as the cancel label; every other type,
									// including null, gets "知道了".
									if ("1".equals(type)) {
										model.setBtCancelText("忽略");
									} else {
										model.setBtCancelText("知道了");
									}

									// 通知ReadTVFragment
									Intent intent = new Intent();

									// 标志位
									intent.putExtra("isInvite", "true");

									// 通知传值
									intent.putExtra("inviteData", model);
									//响应由ReadTVFragment自行处理，注册该Fragment的响应
									intent.setAction("cn.obdelia.fragment.ReadTVFragment");
									receiver.context.sendBroadcast(intent);

									// The intent already broadcast is reused, so the activity gets
									// the same action and extras.
									if (!App.isInForeground){
										// 启动HomePageActivity
										intent.setClass(receiver.context, HomePageActivity.class);

										// 发送通知
										int id = (int) model.getFriendId();
										PendingIntent contentIntent = PendingIntent
												.getActivity(receiver.context, id, intent,
														PendingIntent.FLAG_CANCEL_CURRENT);
										Notification notification = receiver.buildNotification(
												intent, message);
										notification.contentIntent = contentIntent;

										notificationManager.notify(id, notification);
									}
								}
							}
						}
					}
				}
