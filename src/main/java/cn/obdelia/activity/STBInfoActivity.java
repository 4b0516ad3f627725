/*
 * Shows one bound set-top box: its name, an HD priority toggle, counts, and actions to rename,
 * delete or unbind. onCreate reads the box identity from intent extras before initViews, because
 * initViews uses stbUserId and stbAreaId to load the stored HD setting. requestStbInfo asks the
 * server for details. loadStbStatus sends a bind or unbind through the shared RemoteController. A
 * successful result for request code 0 updates the name and passes it back to the caller along
 * with the list position.
 */
package cn.obdelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.StbInfoRequest;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.widget.SlipButton;

import totem.util.DensityUtil;
import totem.util.Device;

public class STBInfoActivity extends BaseActivity {

	int position;
	String stbUserId;
	String stbAreaId;
	String stbName;
	String stbAccount;
	private String areaType;
	AppPreferences prefs;
	TextView howToUnbindText;
	private TextView stbNameText;
	TextView totalCountText;
	TextView bindedCountText;
	ImageView logoImage;
	View coverView;
	private SlipButton hdToggle;
	private RelativeLayout modifyNameLayout;
	private RelativeLayout deleteLayout;
	LinearLayout failLoadLayout;

	private void initViews() {
		howToUnbindText = (TextView) findViewById(R.id.text_stbinfo_howtounbind);
		coverView = findViewById(R.id.view_stbinfo_cover);
		hdToggle = (SlipButton) findViewById(R.id.splitbt_stbinfo_hdtoggle);
		// The per-box HD setting is read first; -1 means none is stored, so the area-wide value is
		// used, and stbAreaId must then be numeric text. Only a stored 1 turns the toggle on.
		int originType = App.getPreferences().getStbHdPriority(stbUserId);
		if (originType == -1) {
			originType = App.getPreferences().getStbHdPriority(Long.parseLong(stbAreaId));
		}
		hdToggle.setChecked(originType == 1 ? true : false);

		logoImage = (ImageView) findViewById(R.id.image_stbinfo_logo);
		totalCountText = (TextView) findViewById(R.id.text_stbinfo_totalcount);
		bindedCountText = (TextView) findViewById(R.id.text_stbinfo_bindedcount);
		stbNameText = (TextView) findViewById(R.id.text_stbinfo_stbname);
		modifyNameLayout = (RelativeLayout) findViewById(R.id.layout_stbinfo_modifyname);
		deleteLayout = (RelativeLayout) findViewById(R.id.layout_stbinfo_delete);

		// Styles the existing unbind hint as a link in color #0b68d1, with both spans covering the
		// whole text from 0 to its length.
		SpannableString spStr = new SpannableString(howToUnbindText.getText());

		spStr.setSpan(new URLSpan(""), 0, spStr.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spStr.setSpan(
				new ForegroundColorSpan(Color.parseColor("#0b68d1")), 0,
				spStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		howToUnbindText.setText(spStr);

		// Keeps the layout's default name when the extra is missing or empty.
		if (!TextUtils.isEmpty(stbName)) {
			stbNameText.setText(stbName);
		}
		failLoadLayout = (LinearLayout) findViewById(R.id.layout_stbinfo_failload);
		failLoadLayout.setOnClickListener(new StbRefreshClickListener(this));
	}

	/**
	 * Sets this activity's callback on the shared controller before sending, then shows the
	 * loading indicator. An areaType of shanghai calls bindTv with the account; any other value,
	 * null included, calls unbindTv. The uid defaults to 0 when none is stored.
	 */
	final void loadStbStatus() {
		RemoteController.getController().setConnectionListener(
				new StbUnbindCallback(this));
		showLoadingResId(R.string.loading);
		if ("shanghai".equals(areaType)) {
			RemoteController.getController().bindTv(
					String.valueOf(prefs.getUid(0L)), stbUserId, stbAccount,
					stbAreaId);
		} else {
			RemoteController.getController().unbindTv(
					String.valueOf(prefs.getUid(0L)), stbUserId, stbAreaId);
		}
	}

	/**
	 * Posts the box id to the xmppuser/stbInfo endpoint; the response handler receives this
	 * activity.
	 */
	final void requestStbInfo() {
		StbInfoRequest request = new StbInfoRequest();
		request.setStb_user_id(stbUserId);
		ApiRequests.send("xmppuser/stbInfo", request,
				new StbInfoResponseHandler(this));
	}

	public void bindListeners() {
		hdToggle.setOnCheckedChangeListener(new StbSwitchCheckedListener(this));
		modifyNameLayout.setOnClickListener(new StbModifyNameClickListener(
				this));
		// 删除某个机顶盒
		deleteLayout
				.setOnClickListener(new StbDeleteClickListener(this));
	}

	/**
	 * Opens a full-width sheet 200 dp high at the bottom of the window and fades in the cover view
	 * over 800 ms. Being focusable lets a touch outside close it, and a background drawable is set
	 * because PopupWindow needs one for outside touches to dismiss it. The confirm and cancel
	 * listeners each receive the popup.
	 */
	public void showUnbindPopup() {
		View contentView = getLayoutInflater().inflate(
				R.layout.pop_stbinfo_unbind, null);
		PopupWindow popWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, DensityUtil.dip2px(200.0F));
		popWindow.setTouchable(true);
		// 加上焦点点击屏幕外消失
		popWindow.setFocusable(true);
		// 设置动画
		popWindow.setAnimationStyle(R.style.popupwindow);
		popWindow.setBackgroundDrawable(new ColorDrawable(
				getResources().getColor(R.color.transparent)));
		popWindow.setOnDismissListener(new PopupDismissListener(this));
		popWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		coverView.setVisibility(View.VISIBLE);
		AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
		alphaAnim.setDuration(800);
		coverView.startAnimation(alphaAnim);
		Button confirmButton = (Button) contentView
				.findViewById(R.id.btn_stbinfo_confirmunbind);
		confirmButton.setOnClickListener(new StbInfoPopupConfirmListener(
				this, popWindow));
		Button cancelButton = (Button) contentView
				.findViewById(R.id.btn_stbinfo_cancel);
		cancelButton.setOnClickListener(new StbInfoPopupDismissListener(this,
				popWindow));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 with RESULT_OK carries the new name, so data must be non-null here.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			stbName = data.getStringExtra("newStbName");
			stbNameText.setText(stbName);
			setTitleWithBack(stbName);

			// Passes the name and list position back so the caller can update that row.
			// FLAG_GRANT_READ_URI_PERMISSION has the value 1, which is the flags value that
			// STBManagerActivity's rename branch checks.
			Intent intent = new Intent();
			intent.putExtra("newStbName", stbName);
			intent.putExtra("position", position);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			setResult(Activity.RESULT_OK, intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stb_info);
		prefs = AppPreferences.getInstance(this);
		stbUserId = getIntent().getStringExtra("stbUserId");
		stbAreaId = getIntent().getStringExtra("stbAreaId");
		stbName = getIntent().getStringExtra("stbName");
		stbAccount = getIntent().getStringExtra("stbAccount");
		areaType = getIntent().getStringExtra("stbAreaType");
		// -1 when the extra is absent.
		position = getIntent().getIntExtra("position", -1);
		setTitleWithBack(stbName);
		initViews();
		bindListeners();
		// Without a connection the failure layout is shown, but the info request is still sent.
		if (!Device.hasInternet(this)) {
			failLoadLayout.setVisibility(View.VISIBLE);
		}
		requestStbInfo();
	}
}
