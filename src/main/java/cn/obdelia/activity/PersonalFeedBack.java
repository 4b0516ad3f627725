/*
 * Screen for sending a feedback message with an optional contact field, plus a row that launches
 * an external app. onCreate inflates the layout, then runs findViews and bindListeners in that
 * order, because the listeners need the looked-up views. The send button trims the content and, if
 * it is non-empty, calls sendFeedback. sendFeedback builds a FeedBackRequest with app type 1, the
 * installed version name and both fields, and posts it to system/feedback with a
 * FeedBackResponseHandler. Leaving through the toolbar button or the back key asks for
 * confirmation in a ConfirmDialog2 whenever the content field holds text.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.FeedBackRequest;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.widget.ConfirmDialog2;

import totem.util.StringUtil;

public class PersonalFeedBack extends BaseActivity implements TextWatcher, View.OnClickListener {

	private Button backButton;
	private Button sendButton;
	private EditText contentEdit;
	private EditText contactEdit;
	private View webChatView;

	private void sendFeedback() {
		FeedBackRequest req = new FeedBackRequest();
		req.setApp_type(1);
		// If the package lookup throws, packageInfo stays null and the version falls back to the
		// fixed "1.1".
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			req.setCur_version(packageInfo.versionName);
		} else {
			req.setCur_version("1.1");
		}
		req.setContent(contentEdit.getText().toString().trim());
		req.setContact(contactEdit.getText().toString().trim());
		FeedBackResponseHandler resp = new FeedBackResponseHandler(this);
		cn.obdelia.net.ApiRequests.send("system/feedback", req, resp);
	}

	/**
	 * bindListeners registers these callbacks on contentEdit, but all three are empty, so typing
	 * triggers nothing in this class.
	 */
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void findViews() {
		backButton = (Button) findViewById(R.id.navigation_left_button);
		sendButton = (Button) findViewById(R.id.navigation_right_button);
		contentEdit = (EditText) findViewById(R.id.username_edittext);
		contactEdit = (EditText) findViewById(R.id.et_feedback_contact);
		webChatView = findViewById(R.id.rl_attentwebchat);
	}

	public void bindListeners() {
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		contentEdit.addTextChangedListener(this);
		webChatView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_left_button:
			// The untrimmed length is checked here. Content of only spaces still brings up the
			// confirmation, even though the send button would treat that same content as empty.
			if (contentEdit.getText().toString().length() > 0) {
				ConfirmDialog2 dialog = new ConfirmDialog2(this, getString(R.string.cancle_feedback));
				dialog.setConfirmButton("确定", new FeedBackExitDialogListener(this, dialog));
				dialog.setCancelButton("取消", new FeedBackDialogDismissListener(this, dialog));
				dialog.show();
			} else {
				hideKeyboard();
				finish();
			}
			break;
		case R.id.navigation_right_button:
			// Only the trimmed content decides whether to send. Three spaces trim to an empty
			// string, so the keyboard is hidden and a toast is shown instead of a request.
			String state = contentEdit.getText().toString().trim();
			String contact = contactEdit.getText().toString().trim();
			if (!StringUtil.isNullOrEmpty(state)) {
				sendFeedback();
			} else {
				hideKeyboard();
				if (StringUtil.isNullOrEmpty(state)) {
					PopupMessageHelper.showMessageToast(this, "您还没有输入字符哦亲!");
				}
			}
			break;
		case R.id.rl_attentwebchat:
			PackageManager p = getPackageManager(); // 获取packagemanager
			Intent intent = new Intent();
			// getLaunchIntentForPackage returns null when that package is not installed or has no
			// launcher activity, which leads to the toast branch.
			intent = p.getLaunchIntentForPackage("com.tencent.mm");
			if (intent == null) {
				PopupMessageHelper.showMessageToast(this, "未检测到微信客户端！");
			} else {
				this.startActivity(intent);

			}
			break;
		}
	}

	/**
	 * 返回键监控
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The same rule as the toolbar button applies: confirm only when the untrimmed content
			// is non-empty. With an empty field the keyboard is hidden and the activity finishes
			// at once.
			if (contentEdit.getText().toString().length() > 0) {
				ConfirmDialog2 dialog = new ConfirmDialog2(this, getString(R.string.cancle_feedback));
				// The back key uses the FeedBackBackKey listener classes, separate from those used
				// by the toolbar back button.
				dialog.setConfirmButton("确定", new FeedBackBackKeyExitListener(this, dialog));
				dialog.setCancelButton("取消", new FeedBackBackKeyDismissListener(this, dialog));
				dialog.show();
			} else {
				hideKeyboard();
				finish();
			}
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_feedback);
		findViews();
		bindListeners();

	}

}
