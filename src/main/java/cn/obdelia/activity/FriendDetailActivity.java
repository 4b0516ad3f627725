/*
 * Shows one friend's profile: names, ID, avatar, set-top-box provider, coin count and the channel
 * they are watching, plus action buttons. initViews reads the intent extras, looks up a local
 * contact name by ID and fills in what it already has. If the intent carried no
 * FriendInfoResponse, it requests one from personal/friend_info, and the callback then calls
 * bindFriendInfo. friendStatus, a relation code from the server, sets the invite button's label in
 * updateAddButton and picks what a tap on it does in onClick. With a channel id, the switch button
 * offers to tune the user's own box to that channel; without one, the friend's box status is
 * requested instead.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.common.net.FriendAddRequest;
import cn.obdelia.common.net.FriendApplyRequest;
import cn.obdelia.common.net.FriendInfoRequest;
import cn.obdelia.common.net.FriendInfoResponse;
import cn.obdelia.common.net.GetSTBStatusRequest;
import cn.obdelia.database.DatabaseHelper;
import cn.obdelia.net.ApiClient;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.BitmapUtil;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.PlaybackUtil;
import cn.obdelia.util.ToastHelper;
import cn.obdelia.util.WatchHistoryStore;

import totem.util.DensityUtil;
import totem.util.StringUtil;

public class FriendDetailActivity extends BaseActivity implements View.OnClickListener {

	private Button switchButton;
	
	private String headUrl;
	private String readtvName;
	private String remarkName;
	private String localName;
	Button inviteButton;
	
	ImageView channelIcon;
	/** 用户头像 */
	ImageView headImage;  
	/** 当前频道 */
	TextView channelView;
	/** 电视币 */
	private TextView coinView;
	/** 昵称或备注 */
	private TextView nameView;
	/** 机顶盒 */
	private TextView stbView;
	/** 昵称 */
	private TextView subNameView;
	/** 阅视号 */
	private TextView readtvIdView;	
	private View line1, line2;
	private LinearLayout stbLayout, coinLayout, channelLayout;
	
	private ChannelInfo channelInfo;
	
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	
	private int playSetting;
	
	private String channelId;
	private String channelName;
	long friendId;
	/**
	 * Stays -1 until a server reply sets it; updateAddButton and onClick handle -1 the same as 3.
	 */
	int friendStatus = -1;
	String url;
	
	private boolean noChannel; // 频道为空的私有变量
		
	/**
	 * 显示好友信息
	 */
	void bindFriendInfo(FriendInfoResponse resp) {
		// 更新好友的status属性，供后续使用
		friendStatus = resp.getFriendInfo().getIsFriend();
		// Refreshes the button as soon as the status is known.
		updateAddButton();
		
		// Values that came with the intent take priority; server data only fills in the avatar and
		// names when they were missing.
		if (StringUtil.isNullOrEmpty(headUrl)) {
			loadHeadImage(resp.getFriendInfo().getImgUrl());
		}
		if (StringUtil.isNullOrEmpty(readtvName)) {
			readtvName = resp.getFriendInfo().getNickName();
			setNames(resp.getFriendInfo().getRemarkName(), readtvName);
		} 
		if (StringUtil.isNullOrEmpty(resp.getFriendInfo().getServiceProvider())) {
			stbView.setText("未绑定");
			stbView.setTextColor(Color.parseColor("#999999"));
		} else {
			stbView.setText("" + resp.getFriendInfo().getServiceProvider());
		}
		readtvIdView.setText("阅视号:" + resp.getFriendInfo().getReadtvId());
		coinView.setText("" + resp.getFriendInfo().getCoin());
	}

	/**
	 * Picks the main name in order: remark, then local contact name, then nickname. Example: no
	 * remark and a local name "Mum" shows "Mum" with the nickname beneath; with neither, the
	 * nickname becomes the main name and the sub line is hidden, though it keeps its space.
	 */
	private void setNames(String main, String sub) {
		subNameView.setVisibility(View.VISIBLE);
		if (!StringUtil.isNullOrEmpty(main)) {
			nameView.setText(main);
			subNameView.setText("昵称:" + sub);
		} else if (!StringUtil.isNullOrEmpty(localName)) {
			nameView.setText(localName);
			subNameView.setText("昵称:" + sub);
		} else {
			nameView.setText(sub);
			subNameView.setVisibility(View.INVISIBLE);
		}
	}
	
	private void loadHeadImage(String url) {
		if (!StringUtil.isNullOrEmpty(url)) {
			imageLoader.displayImage(url, headImage, new HeadImageLoadingListener(this));
		} else {
			headImage.setImageBitmap(BitmapUtil.readBitmap(this, R.drawable.default_user_head_iamge));
		}
	}
	
	private void initViews() {
		// friendId defaults to 0 when the extra is missing.
		friendId = getIntent().getLongExtra("friendId", 0);
		FriendInfoResponse resp = (FriendInfoResponse) getIntent().getSerializableExtra("FriendInfo");
		channelId = getIntent().getStringExtra("channelId");
		channelName = getIntent().getStringExtra("channelName");
		url = getIntent().getStringExtra("Url");
		headUrl = getIntent().getStringExtra("headUrl");
		playSetting = getIntent().getIntExtra("isPlaySetting", 0);
		readtvName = getIntent().getStringExtra("readtvName");
		remarkName = getIntent().getStringExtra("remarkName");
		
		channelInfo = ChannelManager.getInstance().getChannelById(channelId);
		
		headImage = (ImageView) findViewById(R.id.iv_friend_detail_usr_header);
		channelIcon = (ImageView) findViewById(R.id.iv_friend_detail_channel);
		channelView = (TextView) findViewById(R.id.tv_friend_detail_chanel);
		coinView = (TextView) findViewById(R.id.tv_friend_detail_coin_num);
		nameView = (TextView) findViewById(R.id.tv_friend_detail_main_name);
		stbView = (TextView) findViewById(R.id.tv_friend_detail_stb);
		subNameView = (TextView) findViewById(R.id.tv_friend_detail_sub_name);
		readtvIdView = (TextView) findViewById(R.id.tv_friend_detail_readtv_id);
		inviteButton = (Button) findViewById(R.id.btn_friend_detail_invite);
		switchButton = (Button) findViewById(R.id.btn_friend_detail_switch);
		line1 = findViewById(R.id.view_line_1);
		line2 = findViewById(R.id.view_line_2);
		stbLayout = (LinearLayout) findViewById(R.id.ll_friend_detail_stb);
		coinLayout = (LinearLayout) findViewById(R.id.ll_friend_detail_coin);
		channelLayout = (LinearLayout) findViewById(R.id.ll_friend_detail_channel);
		
		dbHelper = new DatabaseHelper(this);
		database = dbHelper.getReadableDatabase();
		// Matches the contact row by its readtvid column; only the first row's name is used, and
		// no match gives an empty local name.
		Cursor cursor = database.query("contacts", null, "readtvid=?", new String[]{"" + friendId}, null, null, null);
		if (cursor.moveToNext()) {
			localName = cursor.getString(cursor.getColumnIndex("name"));
		} else {
			localName = "";
		}
		
		setTitleText("详细资料");
		readtvIdView.setText("阅视号:" + friendId);
		// Names are set here only when the intent carried a nickname; otherwise bindFriendInfo
		// sets them.
		if (!StringUtil.isNullOrEmpty(readtvName)) {
			setNames(remarkName, readtvName);
		}
		loadHeadImage(headUrl);
		if (null != resp && null != resp.getFriendInfo()) {
			bindFriendInfo(resp);
		} else {
			requestFriendInfo();
		}
		
		// isPlaySetting 1 shows the right navigation button, which opens the friend settings; any
		// other value hides the switch button.
		if (playSetting == 1) {
			setRightButtonVisible(true);
			((ImageButton) getNavigationRightButton()).setImageResource(R.drawable.icon_friend_more);
		} else {
			switchButton.setVisibility(View.GONE);
		}

		// Without a channel, the friend's box status is fetched and the switch button is hidden
		// whatever playSetting is.
		if (StringUtil.isNullOrEmpty(channelId)) {
			requestStbStatus();
			
			switchButton.setVisibility(View.GONE);
			noChannel = true;
			inviteButton.setTextColor(Color.parseColor("#ffffff"));
			inviteButton.setBackgroundResource(R.drawable.sel_program_tvon_bg);
		} else {
			// Spaces are removed from the name before it is shown and used in the switch button
			// label.
			channelName = channelName.replaceAll(" ", "");
			channelView.setText("" + channelName);
			
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) channelIcon.getLayoutParams();
			lp.height = DensityUtil.dip2px(12.0F);
			// Keeps the icon's aspect ratio at a 12 dp height. Example: at a density where 12 dp
			// is 24 px, a 60x20 image gives 60 / 20 * 24 = 72 px width.
			lp.width = (int) ((float) channelInfo.getImgWidthM() / channelInfo.getImgHeightM() * lp.height);
			channelIcon.setLayoutParams(lp);
			// The icon is updated 50 ms later by a task posted to a new Handler on the current
			// thread's looper.
			new Handler().postDelayed(new UpdateChannelIconTask(this), 50);
			
			switchButton.setText("我也要看" + channelName);
			
			noChannel = false;
		}
		
		channelView.setOnClickListener(this);
		
		// Closed here because the local name is the only value this screen reads from the
		// database.
		cursor.close();
		database.close();
	}

	/**
	 * Maps status codes to button states: -1 or 3 offer an invite only when playSetting is 1; 0,
	 * 1, 5 and 6 offer "add" unless the profile is the user's own; 2 and 4 show a disabled waiting
	 * label; 7 offers to accept; any other value hides the button.
	 */
	void updateAddButton() {
		switch(friendStatus) {
		case -1:
		case 3:
			if (playSetting == 1) {
				inviteButton.setText("邀请TA看电视");
			} else {
				inviteButton.setVisibility(View.GONE);
			}
			break;
			
		case 0:
		case 1:
		case 5:
		case 6:
			// Compares against the user's own stored uid, which defaults to 0 when none is saved.
			if (friendId != AppPreferences.getInstance(this).getUid(0L)) {
				inviteButton.setText("添加");
				inviteButton.setTextColor(Color.parseColor("#ffffff"));
				inviteButton.setBackgroundResource(R.drawable.sel_program_tvon_bg);				
			} else {
				inviteButton.setVisibility(View.GONE);
			}
			break;
		
		// 等待验证
		case 2:
		case 4:
			inviteButton.setText("等待验证");
			// Disabled so taps do nothing while the request awaits verification.
			inviteButton.setClickable(false);
			inviteButton.setFocusable(false);
			inviteButton.setEnabled(false);
			inviteButton.setTextColor(Color.parseColor("#F29890"));
			inviteButton.setBackgroundResource(R.drawable.sel_program_tvon_bg);
			break;
			
		case 7:
			inviteButton.setText("接受");
			inviteButton.setTextColor(Color.parseColor("#ffffff"));
			inviteButton.setBackgroundResource(R.drawable.sel_program_tvon_bg);
			break;
			
		default:
			inviteButton.setVisibility(View.GONE);
			break;
		}
	}
	
	private void bindListeners() {
		getNavigationLeftButton().setOnClickListener(this);
		getNavigationRightButton().setOnClickListener(this);
		getNavigationRightText().setOnClickListener(this);
		switchButton.setOnClickListener(this);
		inviteButton.setOnClickListener(this);
	}
	
	private void requestFriendInfo() {
		FriendInfoRequest req = new FriendInfoRequest();
		req.setPh_num(friendId);
		ApiClient.request("personal/friend_info", req, new FriendInfoCallback(this));
	}
	
	private void onSwitchChannel() {
		// An unbound box or a failed bind check both open the bind screen; only a bound, playable
		// box switches channel, shows a popup and records the channel in watch history.
		if (!PlaybackUtil.isStbBound(this)) {
			startActivity(new Intent(FriendDetailActivity.this, PreBindStbActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		} else if (PlaybackUtil.checkBindActivity(this)) {
			if (PlaybackUtil.checkPlayable(this)) {
				ToastHelper.showImagePopup(this, channelInfo.getChannelName(), channelInfo.getImgUrlM());
				RemoteController.getController().switchChannel(channelInfo.getServiceId());
				WatchHistoryStore.record(channelId);
			}
		} else {
			startActivity(new Intent(FriendDetailActivity.this, PreBindStbActivity.class));
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	
	private void requestAddFriend() {
		FriendAddRequest req = new FriendAddRequest();
		req.setFriend_id("" + friendId);
		ApiClient.request("personal/friend_add", req, new AddFriendCallback(this));
	}
	
	private void requestAcceptFriend() {
		FriendApplyRequest req = new FriendApplyRequest();
		req.setFriend_id(friendId);
		// Sends status 3, the same code under which updateAddButton treats the person as an
		// existing friend.
		req.setStatus(3L);
		ApiClient.request("personal/friend_relation_result", req,
				new AcceptFriendCallback(this));
	}
	
	private void requestStbStatus() {
		GetSTBStatusRequest req = new GetSTBStatusRequest();
		req.setFriend_id("" + friendId);
		ApiClient.request("personal/stb_status", req, new StbStatusCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Acts only on RESULT_OK from the settings screen: type "delete" closes this screen, and
		// any other result carries a new remark name to show.
		if (resultCode == RESULT_OK) {
			if ("delete".equals(data.getStringExtra("type"))) {
				finish();
			} else {
				remarkName = data.getStringExtra("remarkName");
				setNames(remarkName, readtvName);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.navigation_left_button:
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
			
			
		case R.id.btn_friend_detail_switch:
			onSwitchChannel();
			break;
		
		case R.id.navigation_right_button:
		case R.id.navigation_right_text:
			Intent intent = new Intent(FriendDetailActivity.this,
					FriendSettingActivity.class);
			intent.putExtra("friendId", friendId);
			// Request code 101; onActivityResult checks only the result code, not this value.
			startActivityForResult(intent, 101);
			break;
			
		case R.id.btn_friend_detail_invite:
			// Mirrors the cases in updateAddButton; 2 and 4 fall to default, and the button is
			// already disabled in those states.
			switch(friendStatus) {
			case -1:
			case 3:
				Intent i = new Intent(FriendDetailActivity.this, FriendInviteViewTVActivity.class);
				i.putExtra("friendId", friendId);
				startActivity(i);
				break;
				
			case 0:
			case 1:
			case 5:
			case 6:
				requestAddFriend();
				break;
				
			case 7:
				requestAcceptFriend();
				break;
				
				default:
					break;
			}
			break;
			
		default:
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_friend_detail);
		initViews();
		bindListeners();
	}

}
