package cn.obdelia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.widget.InviteShareWindow;

/**
 * 邀请码：显示我的邀请码和提示，邀请码可以分享给好友
 */
public class NewInviteFriendsActivity extends BaseActivity implements View.OnClickListener {

	/** 邀请码 */
	TextView codeView;
	/** 提示 */
	TextView tipView;
	/** True once InviteCodeUpdateTask has shown the code; sharing waits for it. */
	boolean loaded;
	private View failedLoadingLayout;
	private View shareButton;
	private View shareMask;

	private void initViews() {
		setTitleText("邀请码");
		getNavigationLeftButton().setOnClickListener(this);
		codeView = (TextView) findViewById(R.id.tv_new_invite_code);
		tipView = (TextView) findViewById(R.id.tv_new_invite_tip);
		failedLoadingLayout = findViewById(R.id.ll_new_invite_failed_loading);
		failedLoadingLayout.setOnClickListener(this);
		shareButton = findViewById(R.id.btn_new_invite_share);
		shareButton.setOnClickListener(this);
		shareMask = findViewById(R.id.view_new_invite_share_mask);
	}

	private void loadInviteCode() {
		failedLoadingLayout.setVisibility(View.GONE);
		ApiRequests.send("personal/invite_code", new BaseRequest(), new InviteFriendsHandler(this));
	}

	final void showLoadFailure() {
		failedLoadingLayout.setVisibility(View.VISIBLE);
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
			finishWithAnimation();
			break;
		case R.id.ll_new_invite_failed_loading:
			loadInviteCode();
			break;
		case R.id.btn_new_invite_share:
			if (loaded) {
				new InviteShareWindow(this, shareMask, shareButton, null,
						codeView.getText().toString()).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_invite_friends);
		initViews();
		loadInviteCode();
	}
}
