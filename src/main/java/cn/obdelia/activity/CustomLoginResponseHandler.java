/*
 * Handles the login request for CustomLoginActivity. On success it copies each returned UserInfo
 * field into AppPreferences, opens the remote controller, starts the image service, broadcasts
 * registeroverandfinishall and hands over to proceedAfterLogin. On a refused login it hides
 * loading and shows the server message unless the activity is destroyed. Loading is hidden on the
 * failure, error and refusal paths rather than in onFinish, so the success path leaves it for
 * proceedAfterLogin.
 */
package cn.obdelia.activity;

import android.content.Intent;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.common.net.CustomLoginResponse;
import cn.obdelia.datamodel.UserInfo;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.service.DownLoadAndBlurImgService;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

class CustomLoginResponseHandler extends AsyncHttpResponseHandler {
	
	final CustomLoginActivity activity;
	
	CustomLoginResponseHandler(CustomLoginActivity activity){
		super();
		this.activity=activity;
	}
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.hideLoading();
	}
	@Override
	public void onFinish() {
		super.onFinish();
	}
	@Override
	public void onStart() {
		super.onStart();
		activity.showLoadingText("登录中...");
	}
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		CustomLoginResponse loginResp;
		try {
			loginResp = JSON.parseObject(content, CustomLoginResponse.class);
			// Calling getMessage here throws for a null parse result, so a null body also lands in
			// the catch block.
			loginResp.getMessage();
		} catch (Exception e) {
			// An unparsable or empty response returns here without any message to the user.
			activity.hideLoading();
			return;
		}
		if (loginResp.isSuccess()) {
			// 登录成功回调
			LogUtil.d("detail" + loginResp.toString());
			UserInfo user = 
					loginResp.getUserInfo();
			AppPreferences p = AppPreferences.getInstance(activity);
			p.setUid(user.getUserId());
			RemoteController.getController().open();
			p.setNickname(user.getUserName());
			p.setLoginType(user.getLoginType());
			p.setGender(user.getMale());
			p.setPhNum(user.getPhNum());
			p.setBirthday(user.getBirthday());
			p.setImgUrl(user.getImgUrl());
			p.setImgUrls(user.getImgUrlS());
			activity.startService(new Intent(activity, DownLoadAndBlurImgService.class));
			p.setQqId(user.getQqId());
			p.setQqToken(user.getQqToken());
			p.setQqName(user.getQqName());
			p.setSinaId(user.getSinaId());
			p.setSinaToken(user.getSinaToken());
			p.setSinaName(user.getSinaName());
			p.setWxId(user.getWxId());
			p.setWxToken(user.getWxToken());
			p.setWxName(user.getWxName());
			// The coin amount is stored as text; for example, 120 becomes "120".
			p.setRtvCoin(""+user.getRcAmount());
			p.setFirstBindStb(user.getIsFirstBindStb());
			p.setBindStb(user.getIsBindStb());
			p.setRcBonus(user.getReBonus());
			activity.sendBroadcast(new Intent(
					"registeroverandfinishall"));
			activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			activity.proceedAfterLogin();
		} else {
			activity.hideLoading();
			// The destroyed check keeps the dialog from being shown on an activity that has
			// already been torn down.
			if (!activity.destroyed) {
				activity.showDialog(loginResp.getMessage());
			}
		}
	}
}
