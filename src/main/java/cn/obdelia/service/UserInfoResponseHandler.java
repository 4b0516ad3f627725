/*
 * Handles the personal-info reply. On success it copies each profile field of the returned user
 * into AppPreferences and starts DownLoadAndBlurImgService. A failure only logs the
 * loading-failure string.
 */
package cn.obdelia.service;

import android.content.Intent;
import android.util.Log;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.common.net.PersonalInfoResponse;
import cn.obdelia.datamodel.UserInfo;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

class UserInfoResponseHandler extends AsyncHttpResponseHandler {
				final RefreshUserInfoService service;
				
				UserInfoResponseHandler(RefreshUserInfoService service){
					this.service = service;
				}
				
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error , content);
					// Uses the service's application context to look up the string resource.
					Log.e(	"RefreshUserINfoSerivice", service.getApplicationContext().getString(
									R.string.loading_server_failure));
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
					PersonalInfoResponse response = null;
					try {
						response = JSON.parseObject(content,
								PersonalInfoResponse.class);
					} catch (Exception e) {
						e.printStackTrace();
						// An unparsable reply ends the handler with no preference written.
						return;
					}

					if (response != null) {
						if (response.isSuccess()) {
							LogUtil.d("detail" + response.toString());
							UserInfo userInfo = response.getUserInfo();
							AppPreferences preferences = AppPreferences
									.getInstance(service.getApplicationContext());

							// A successful reply without user info is logged and changes nothing.
							if (userInfo == null) {
								LogUtil.e("RefreshUserInfoImgService",
										"服务器返回数据异常！");
							} else {
								preferences.setUid(userInfo.getUserId());
								preferences.setNickname(userInfo.getUserName());
								preferences.setLoginType(userInfo
										.getLoginType());
								preferences.setGender(userInfo.getMale());
								preferences.setPhNum(userInfo.getPhNum());
								preferences.setBirthday(userInfo.getBirthday());
								preferences.setImgUrl(userInfo.getImgUrl());
								// The small image URL has to be stored before the download service
								// starts, because that service reads it from the preferences.
								preferences.setImgUrls(userInfo.getImgUrlS());
								service.startService(new Intent(service.getApplicationContext(),
										DownLoadAndBlurImgService.class));
								preferences.setQqId(userInfo.getQqId());
								preferences
										.setQqToken(userInfo.getQqToken());
								preferences.setQqName(userInfo.getQqName());
								preferences.setSinaId(userInfo.getSinaId());
								preferences.setSinaToken(userInfo
										.getSinaToken());
								preferences.setSinaName(userInfo
										.getSinaName());
								preferences.setWxId(userInfo.getWxId());
								preferences.setWxToken(userInfo.getWxToken());
								preferences.setWxName(userInfo.getWxName());
								// The coin amount is stored as its decimal string, e.g. 120
								// becomes "120".
								preferences.setRtvCoin(userInfo.getRcAmount()
										+ "");
								preferences.setFirstBindStb(userInfo.getIsFirstBindStb());
								preferences.setRcBonus(userInfo.getReBonus());
							}

						}
					}

				}

			}
