/*
 * Checks whether a phone number belongs to an existing user. For an existing user it opens
 * CustomLoginActivity with the number and any pending jump class or intent, and records the login
 * activity in finishedActivities. Otherwise it asks the login activity to send a verification code
 * to the number.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.os.SystemClock;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.datamodel.VerificationPhoneNum;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.StringUtil;

class PhoneCheckHandler extends AsyncHttpResponseHandler {
	final LoginActivity activity;

	final String number;

	PhoneCheckHandler(final LoginActivity loginActivity, final String number) {
	    super();
	    this.activity = loginActivity;
	    this.number = number;
	}

	@Override
	public void onSuccess(final String content) {
	    // There is no onFinish here, so loading is hidden inside each branch below.
	    VerificationPhoneNum jPhoneNum = null;
	    try {
		jPhoneNum = JSON.parseObject(content, VerificationPhoneNum.class);
	    } catch (Exception e) {
		jPhoneNum = null;
	    }
	    if (jPhoneNum != null && jPhoneNum.isSuccess()) {
		// Only is_exist_ph_user equal to 1 counts as an existing user; any other value takes the
		// verification-code path.
		if (jPhoneNum.getData().is_exist_ph_user == 1) {

		    Intent intent = new Intent(this.activity, CustomLoginActivity.class);
		    if (!StringUtil.isNullOrEmpty(activity.toJumpClass)) {
			intent.putExtra("toJumpClass", activity.toJumpClass);
		    }
		    if (activity.jumpIntent != null) {
			intent.putExtra("intent", activity.jumpIntent);
		    }
		    intent.putExtra("ph_num", this.number);
		    // Blocks the calling thread for 300 ms before the next screen is opened.
		    SystemClock.sleep(300);
		    activity.hideLoading();
		    this.activity.startActivity(intent);
		    this.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		    // The contains check keeps the activity from being listed twice in finishedActivities
		    // when this path runs again.
		    if (!BaseActivity.finishedActivities.contains(activity)) {
			BaseActivity.finishedActivities.add(activity);
		    }

		} else {
		    activity.hideLoading();
		    this.activity.sendVerifyCode(this.number);
		}
	    } else {
		// A failed or unparsable response only hides loading, with no message shown to the user.
		activity.hideLoading();
	    }
	}
    }
