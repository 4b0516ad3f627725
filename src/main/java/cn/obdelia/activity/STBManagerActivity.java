/*
 * Lists the user's bound set-top boxes and lets the user switch the active box, add one, or open a
 * box's details. onCreate builds the views, sets the controller's box-list callback and requests
 * the list when online. Three view states (list, empty and no connection) toggle the same five
 * views. selectStb saves the chosen box's connection details to preferences, reloads channels and
 * reconnects the controller. Results for request code 0 either remove or rename an entry by its
 * position.
 */
package cn.obdelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.adapter.StbManagerAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.BindedTvResponse;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.DesDecrypter;
import cn.obdelia.util.PopupMessageHelper;

import java.util.ArrayList;
import java.util.List;

import totem.util.Device;

public class STBManagerActivity extends BaseActivity {

	private ListView listView;
	private Button addButton;
	private View noConnectLayout;
	private View tipView;
	private TextView chooseHintText;
	RemoteController stbService;
	List<BindedTvResponse> stbList;
	StbManagerAdapter adapter;
	AppPreferences prefs;
	private View topLine;
	View loadingView4;

	/**
	 * Copies the chosen box's connection data into preferences, and a null area id falls back to
	 * 1. The phone password is decrypted with the configured key; if that throws, the password is
	 * not saved, but the remaining fields still are.
	 */
	private void saveStbInfo(BindedTvResponse selectStb) {
		if (selectStb.getStbAreaId() != null) {
			// A non-null area id must be numeric text for parseLong.
			prefs.saveLong("AREA_ID",
					Long.parseLong(selectStb.getStbAreaId()));
		} else {
			prefs.saveLong("AREA_ID", 1L);
		}

		prefs.setAreaType(selectStb.getAreaType());
		prefs.setConnectInfoPhUserId(selectStb.getPhUserId());
		prefs.setConnectInfoPhXmppAccount(selectStb.getPhAccount());

		try {
			prefs.setConnectInfoPhXmppPass(DesDecrypter.decrypt(
					selectStb.getPhPassword(),
					AppConfig.DES_KEY));
		} catch (Exception e) {
			e.printStackTrace();
		}
		prefs.setConnectInfoStbUserId(selectStb.getStbUserId());
		prefs.setConnectInfoStbAccount(selectStb.getStbAccount());
		prefs.setConnectInfoTvCode(selectStb.getStbTvCode());
		prefs.setConnectInfoClientId(selectStb.getStbSerialNum());
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.list_stb_manager);
		addButton = (Button) findViewById(R.id.btn_stb_manager_addStb);
		noConnectLayout = findViewById(R.id.layout_stb_manager_no_connect);
		tipView = findViewById(R.id.text_stb_manager_tip);
		chooseHintText = (TextView) findViewById(R.id.tv_please_choose_stb);
		topLine = findViewById(R.id.stb_list_top_line);
		loadingView4 = findViewById(R.id.pro_loading_stblist);
	}

	private void setListeners() {
		addButton.setOnClickListener(new StbManagerAddClickListener(this));
		stbService.setStbListListener(new StbManagerCallback(this));
		listView.setOnItemClickListener(new StbManagerItemClickListener(this));
		noConnectLayout.setOnClickListener(new StbManagerRefreshListener(this));
	}

	/**
	 * Each state method sets all five views, so calling any one of them fully replaces the
	 * previous state.
	 */
	private void showListState() {
		tipView.setVisibility(View.GONE);
		noConnectLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		chooseHintText.setVisibility(View.VISIBLE);
		topLine.setVisibility(View.VISIBLE);
	}

	private void showEmptyState() {
		listView.setVisibility(View.GONE);
		noConnectLayout.setVisibility(View.GONE);
		tipView.setVisibility(View.VISIBLE);
		chooseHintText.setVisibility(View.GONE);
		topLine.setVisibility(View.GONE);
	}

	/**
	 * Choosing the box that is already connected only opens the home page at tab 0. Otherwise the
	 * steps run in order: save preferences, reload channels for the new box, close and reset the
	 * current controller, then connect through a newly selected one. With backHome, the home
	 * redirect is posted 250 ms later.
	 */
	public void selectStb(int index, boolean backHome) {
		RemoteController remote = RemoteController.selectController();
		// index must be within stbList, or get throws.
		final BindedTvResponse selectStb = stbList.get(index);
		if (prefs.getConnectInfoStbUserId() != null
				&& prefs.getConnectInfoStbUserId().equals(
						selectStb.getStbUserId())) {
			Intent intent = new Intent(this, HomePageActivity.class);
			intent.putExtra("homePageIndex", 0);
			startActivity(intent);
		} else {
			saveStbInfo(selectStb);
			ChannelManager.getInstance().loadChannelList();
			remote.close();
			remote.reset();
			RemoteController.selectController().connect(
					selectStb.getStbUserId(), selectStb.getStbAccount());
			if (backHome) {
				new Handler().postDelayed(new StbManagerHomeRedirect(this),
						250L);
			}
		}
	}

	public void showError(String msg) {
		loadingView4.setVisibility(View.GONE);
		PopupMessageHelper.showMessageToast(this, msg);
	}

	public void openSelectCity() {
		Intent intent = new Intent();
		intent.setClass(this, SelectCityActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		// Added to pendingActivities at most once, and only when the screen was not opened with
		// INTENT_EXTRA_PERSONAL set to true.
		if (!pendingActivities.contains(this))
			if (!getIntent().getBooleanExtra("INTENT_EXTRA_PERSONAL", false))
				pendingActivities.add(this);
	}

	public void showNoConnectState() {
		listView.setVisibility(View.GONE);
		tipView.setVisibility(View.GONE);
		noConnectLayout.setVisibility(View.VISIBLE);
		chooseHintText.setVisibility(View.GONE);
		topLine.setVisibility(View.GONE);
	}

	public void updateListState() {
		// Posts the refresh-done step for 200 ms later, then right away picks the empty or list
		// state from the adapter's list size.
		new Handler().postDelayed(new StbManagerRefreshDone(this), 200);

		if (adapter.getStbList().size() == 0) {
			showEmptyState();
		} else {
			showListState();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			// The result's intent flags choose the branch: 2 removes the entry at position and 1
			// renames it. STBInfoActivity's rename result sets FLAG_GRANT_READ_URI_PERMISSION,
			// whose value is 1.
			if (data.getFlags() == 2) {
				int position = data.getIntExtra("position", -1);
				// position defaults to -1, and remove(-1) throws, so a removal result must carry a
				// position.
				stbList.remove(position);
				adapter.setStbList(stbList);
				adapter.notifyDataSetChanged();
				// Removing the last box clears the channels and marks no box as bound. Otherwise,
				// when no box is currently connected, the first remaining box is selected without
				// going home.
				if (stbList.size() == 0) {
					showEmptyState();
					ChannelManager.getInstance().resetChannels();
					AppPreferences.getInstance(this).setBindStb(0);
				} else {
					if (TextUtils.isEmpty(prefs.getConnectInfoStbUserId()))
						selectStb(0, false);
					showListState();
				}
			} else if (data.getFlags() == 1) {
				String newStbName = data.getStringExtra("newStbName");
				int position = data.getIntExtra("position", -1);
				// Skipped when the name is empty or the position is missing.
				if (!TextUtils.isEmpty(newStbName) && position != -1) {
					stbList.get(position).setNickName(newStbName);
					adapter.setStbList(stbList);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binded_stb_device);
		setTitleWithBack("绑定机顶盒");
		prefs = App.getPreferences();
		stbList = new ArrayList<BindedTvResponse>();
		stbService = RemoteController.getController();
		initViews(); // 初始化控件
		setListeners(); // 设置监听器事件
		adapter = new StbManagerAdapter(this);
		listView.setAdapter(adapter);
		// Offline, the screen opens straight into the no-connection state; online, the loading
		// view is shown while the list request runs.
		if (Device.hasInternet(this)) {
			stbService.requestBindedStb();
			loadingView4.setVisibility(View.VISIBLE);
		} else {
			showNoConnectState();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A relaunch delivered to this instance requests the list again when online; offline,
		// nothing changes.
		if (Device.hasInternet(this)) {
			stbService.requestBindedStb();
		}
	}
}
