package cn.obdelia.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.widget.InviteShareWindow;

/**
 * 邀请好友：我的邀请码、已邀请的好友数和邀请步骤；邀请码可以分享到微博和微信
 */
public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener {

	LayoutInflater inflater;
	/** 邀请码 */
	TextView inviteCodeView;
	/** 已邀好友数 */
	TextView friendsNumView;
	/** 提示语 */
	TextView noteMsgView;
	/** 邀请步骤，InviteNoteTask 往里添加 */
	LinearLayout noteContainer;
	/** 主界面，数据加载后显示 */
	View mainLayout;
	/** True once InviteNoteTask has filled the page; sharing waits for the code. */
	boolean loaded;
	private View failedLoadingLayout;
	private View shareButton;
	private View shareMask;

	private void initViews() {
		setTitleText("邀请好友");
		getNavigationLeftButton().setOnClickListener(this);
		inflater = LayoutInflater.from(this);
		mainLayout = findViewById(R.id.sv_invite_friends_main);
		inviteCodeView = (TextView) findViewById(R.id.tv_invite_friends_code);
		friendsNumView = (TextView) findViewById(R.id.tv_invite_friends_num);
		noteMsgView = (TextView) findViewById(R.id.tv_invite_friends_note_msg);
		noteContainer = (LinearLayout) findViewById(R.id.ll_invite_friends_notes);
		failedLoadingLayout = findViewById(R.id.ll_invite_friends_failed_loading);
		failedLoadingLayout.setOnClickListener(this);
		shareButton = findViewById(R.id.btn_invite_friends_share);
		shareButton.setOnClickListener(this);
		shareMask = findViewById(R.id.view_invite_friends_share_mask);
	}

	private void loadInviteInfo() {
		failedLoadingLayout.setVisibility(View.GONE);
		ApiRequests.send("personal/invite_code", new BaseRequest(), new InviteFriendHandler(this));
	}

	final void showLoadFailed() {
		mainLayout.setVisibility(View.GONE);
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
		case R.id.ll_invite_friends_failed_loading:
			loadInviteInfo();
			break;
		case R.id.btn_invite_friends_share:
			if (loaded) {
				new InviteShareWindow(this, shareMask, shareButton, null,
						inviteCodeView.getText().toString()).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friends);
		initViews();
		loadInviteInfo();
	}
}
