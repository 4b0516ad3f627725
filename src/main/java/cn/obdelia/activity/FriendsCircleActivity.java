package cn.obdelia.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.adapter.FriendsAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.database.DatabaseHelper;
import cn.obdelia.datamodel.Friend;
import cn.obdelia.net.ApiRequests;

import java.util.ArrayList;
import java.util.List;

import totem.widget.PullRefreshListView;

/**
 * 好友圈：看电视的好友和他们正在看的频道，好友请求和系统推荐的好友（通讯录中已注册的用户）。
 * Opened from a programme ("isFromProgramInfo"), each friend gets an invite button for that
 * programme's channel.
 */
public class FriendsCircleActivity extends BaseActivity implements View.OnClickListener {

	/** Status of a friend request addressed to the user. */
	private static final int STATUS_REQUEST = 7;
	/** Status of a contact who uses the app but is not a friend yet (contacts table). */
	private static final int STATUS_RECOMMENDED = 1;
	/** Status of a friend. */
	private static final int STATUS_FRIEND = 3;

	public View rootView;
	/** 没有好友时的提示 */
	public View hintLayout;
	public PullRefreshListView listView;
	/** 导航栏右侧的“添加好友” */
	public TextView rightText;
	public boolean fromProgramInfo;
	public String programId;
	public String channelId;

	private FriendsAdapter adapter;
	private SQLiteDatabase database;
	private String selfPhone;

	private void initViews() {
		rootView = findViewById(R.id.rl_friends_circle_root);
		hintLayout = findViewById(R.id.ll_friends_circle_hint);
		listView = (PullRefreshListView) findViewById(R.id.lv_friends_circle);
		rightText = (TextView) getNavigationRightText();
		rightText.setText("添加好友");
		rightText.setOnClickListener(this);
		getNavigationLeftButton().setOnClickListener(this);
		findViewById(R.id.btn_friends_circle_add).setOnClickListener(this);
		setTitleText(fromProgramInfo ? "邀请好友一起看" : "好友圈");

		adapter = new FriendsAdapter(this, new ArrayList<Friend>(), listView, database);
		listView.setAdapter(adapter);
	}

	/**
	 * 加载好友列表。 Called on open, on return and by the list's pull-to-refresh.
	 */
	public void loadFriends() {
		ApiRequests.send("personal/friends", new BaseRequest(), new FriendsListHandler(this));
	}

	/**
	 * Contacts in the local table who use the app but are not friends yet (status 1).
	 */
	private List<Friend> loadRecommendedContacts() {
		List<Friend> contacts = new ArrayList<Friend>();
		if (!database.isOpen()) {
			return contacts;
		}
		Cursor cursor = database.query("contacts", null, "status=? and ph_num!=?",
				new String[] { "" + STATUS_RECOMMENDED, selfPhone }, null, null, "order_status asc");
		try {
			while (cursor.moveToNext()) {
				Friend friend = new Friend();
				String readtvId = cursor.getString(cursor.getColumnIndex("readtvid"));
				try {
					friend.setFriend_id(Long.parseLong(readtvId));
				} catch (NumberFormatException e) {
					// A contact without a valid user id cannot be added.
					continue;
				}
				friend.setUser_name(cursor.getString(cursor.getColumnIndex("readtvname")));
				friend.setImg_url(cursor.getString(cursor.getColumnIndex("imgUrl")));
				friend.setContact_name(cursor.getString(cursor.getColumnIndex("name")));
				friend.setMobile(cursor.getString(cursor.getColumnIndex("ph_num")));
				friend.setStatus(STATUS_RECOMMENDED);
				contacts.add(friend);
			}
		} finally {
			cursor.close();
		}
		return contacts;
	}

	/**
	 * Builds the rows the adapter expects: [新朋友 header, requests and recommendations] when there
	 * are any, then [我的好友 header, friends] when there are any. Headers are rows of view type 1.
	 */
	final void showFriends(List<Friend> serverFriends) {
		List<Friend> newFriends = new ArrayList<Friend>();
		List<Friend> myFriends = new ArrayList<Friend>();
		for (Friend friend : serverFriends) {
			if (friend.getStatus() == STATUS_REQUEST) {
				newFriends.add(friend);
			} else if (friend.getStatus() == STATUS_FRIEND) {
				myFriends.add(friend);
			}
		}
		newFriends.addAll(loadRecommendedContacts());

		adapter.friends.clear();
		if (newFriends.size() > 0) {
			adapter.friends.add(newHeader());
			adapter.friends.addAll(newFriends);
		}
		if (myFriends.size() > 0) {
			adapter.friends.add(newHeader());
			adapter.friends.addAll(myFriends);
		}
		adapter.newFriendCount = newFriends.size();
		adapter.requestedPositions.clear();
		adapter.notifyDataSetChanged();

		if (adapter.friends.size() == 0) {
			listView.setVisibility(View.INVISIBLE);
			hintLayout.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
			hintLayout.setVisibility(View.INVISIBLE);
			rightText.setVisibility(View.VISIBLE);
		}
	}

	private Friend newHeader() {
		Friend header = new Friend();
		header.setViewType(1);
		return header;
	}

	private void openContacts() {
		startActivity(new Intent(this, FriendContractsActivity.class));
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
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
		case R.id.navigation_right_text:
		case R.id.btn_friends_circle_add:
			openContacts();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends_circle);
		fromProgramInfo = getIntent().getBooleanExtra("isFromProgramInfo", false);
		programId = getIntent().getStringExtra("programId");
		channelId = getIntent().getStringExtra("channelId");
		selfPhone = AppPreferences.getInstance(this).getPhNum("");
		// Writable, because the adapter marks ignored and added contacts in it.
		database = new DatabaseHelper(this).getWritableDatabase();
		initViews();
	}

	/**
	 * Reloads on every return, so friends added or changed on other screens show up.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadFriends();
	}

	@Override
	protected void onDestroy() {
		adapter.stopInviteCountdown();
		database.close();
		super.onDestroy();
	}
}
