/*
 * Handles the server's first-login check for a third-party account. A first login sends the
 * account details held by this handler to RegisterThirdUserInfoActivity. A returning account is
 * passed with the same details to the login activity's thirdPartyLogin. Loading is shown in
 * onStart and hidden on request failure, on errors and before registration. onFinish does not hide
 * it, and the returning-account path leaves it shown here.
 */
package cn.obdelia.activity;

import android.content.Intent;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.ThirdPartyFirstLoginResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.StringUtil;

class ThirdPartyLoginHandler extends AsyncHttpResponseHandler {
    final LoginActivity activity;

    /**
     * These values are copied unchanged into the outgoing intent or passed as-is to
     * thirdPartyLogin.
     */
    final int thirdPartyType;
    final String accessToken;
    final String id;
    final String name;
    final int sex;
    final String icon;
    final String wxUnionId;

    ThirdPartyLoginHandler(final LoginActivity loginActivity, final int thirdPartyType, final String accessToken, final String id, final String name, final int sex,
	    final String icon, final String wxUnionId) {
	super();
	this.activity = loginActivity;
	this.thirdPartyType = thirdPartyType;
	this.accessToken = accessToken;
	this.id = id;
	this.name = name;
	this.sex = sex;
	this.icon = icon;
	this.wxUnionId = wxUnionId;
    }

    @Override
    public void onFailure(final Throwable arg0, final String arg1) {
	super.onFailure(arg0, arg1);
	this.activity.hideLoading();
	PopupMessageHelper.showMessageToastRes(this.activity, R.string.loading_server_failure);

    }

    @Override
    public void onFinish() {
	super.onFinish();
    }

    @Override
    public void onStart() {
	super.onStart();
	this.activity.showLoading();
    }

    @Override
    public void onSuccess(final String content) {
	super.onSuccess(content);
	ThirdPartyFirstLoginResponse jFirstLogin = null;
	try {
	    jFirstLogin = JSON.parseObject(content, ThirdPartyFirstLoginResponse.class);
	    // Calling getMessage makes a null parse result throw here, so it takes the format-error
	    // path.
	    jFirstLogin.getMessage();
	} catch (Exception e) {
	    this.activity.hideLoading();
	    PopupMessageHelper.showShortToastRes(this.activity, R.string.data_format_error);
	    return;
	}

	if (jFirstLogin != null && jFirstLogin.isSuccess()) {
	    int isFirstLogin = jFirstLogin.getData().getIsFirstLogin();
	    // An isFirstLogin other than 1 or 0 takes neither branch, so loading stays visible and
	    // nothing else happens.
	    if (isFirstLogin == 1) {//第一次登录
		this.activity.hideLoading();
		Intent intent = new Intent(this.activity, RegisterThirdUserInfoActivity.class);
		
		intent.putExtra("thirdParty", thirdPartyType);
		intent.putExtra("accessToken", accessToken);
		// Each value is stored only under its exact key string as written, including spellings
		// such as thidPartyId and wxUnitionId.
		intent.putExtra("thidPartyId", id);
		intent.putExtra("name", name);
		intent.putExtra("gender", sex);
		intent.putExtra("iconUrl", icon);
                intent.putExtra("wxUnitionId", wxUnionId);
		if (!StringUtil.isNullOrEmpty(activity.toJumpClass)) {
		    intent.putExtra("toJumpClass", activity.toJumpClass);
		}
		if (activity.jumpIntent != null) {
		    intent.putExtra("intent", activity.jumpIntent);
		}
		this.activity.startActivity(intent);
		// The activity is added to finishedActivities only once, even if this path runs again.
		if (!BaseActivity.finishedActivities.contains(activity)) {
		    BaseActivity.finishedActivities.add(activity);
		}
	    } else if (isFirstLogin == 0) {//不是第一次登录

		activity.thirdPartyLogin(thirdPartyType, accessToken, id, name, sex, icon);

	    }
	} else {
	    this.activity.hideLoading();

	    // The server's message is shown to the user unchanged.
	    PopupMessageHelper.showMessageToast(this.activity, jFirstLogin.getMessage());
	}
    }
}
