package cn.obdelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.MyFriendsRequest;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.PopupMessageHelper;

import totem.util.StringUtil;

/**
 * 开通好友圈：好友圈需要邀请码开通。 Shown instead of the friends circle while the "hasAuthority"
 * preference is false; once the code is accepted the preference is set and the circle opens with
 * the extras this screen was given.
 */
public class RequestPrivilegeActivity extends BaseActivity implements View.OnClickListener {

	EditText inviteCodeEdit;

	private void initViews() {
		setTitleText("开通好友圈");
		getNavigationLeftButton().setOnClickListener(this);
		inviteCodeEdit = (EditText) findViewById(R.id.et_request_privilege_code);
		findViewById(R.id.btn_request_privilege_submit).setOnClickListener(this);
	}

	/**
	 * Spaces are dropped and the code is sent in upper case, like exchange codes.
	 */
	private void submitInviteCode() {
		String code = inviteCodeEdit.getText().toString().replace(" ", "").toUpperCase();
		if (StringUtil.isNullOrEmpty(code)) {
			PopupMessageHelper.showMessageToast(this, "请输入邀请码");
			return;
		}
		hideKeyboard();
		MyFriendsRequest request = new MyFriendsRequest();
		request.setInvite(code);
		ApiRequests.send("personal/friend_authority", request, new PrivilegeResponseHandler(this));
	}

	/**
	 * 开通成功：记住权限，进入好友圈
	 */
	final void onPrivilegeGranted() {
		AppPreferences.getInstance(this).saveBoolean("hasAuthority", true);
		Intent intent = new Intent(this, FriendsCircleActivity.class);
		if (getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		startActivity(intent);
		finish();
	}

	private void finishWithAnimation() {
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	public void onBackPressed() {
		finishWithAnimation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_left_button:
			hideKeyboard();
			finishWithAnimation();
			break;
		case R.id.btn_request_privilege_submit:
			submitInviteCode();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request_privilege);
		initViews();
	}
}
