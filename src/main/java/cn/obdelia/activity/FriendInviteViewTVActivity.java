/*
 * Lets the user pick a TV channel and invite the friend whose id arrives in the "friendId" extra
 * to watch it. onCreate registers a CurrentChannelQueryListener with the selected RemoteController
 * and then calls loadChannelList, which fills the list from ChannelManager's categories and adds a
 * header row for the channel the user's own box is playing. showCurrentChannel rebuilds the list
 * whenever a different channel id arrives. Tapping the header asks for confirmation, then
 * loadProgramsByChannel fetches that channel's current program and hands it to sendInviteToFriend,
 * which finishes the activity once the invite is accepted.
 */
package cn.obdelia.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.adapter.ChannelCategoryAdapter;
import cn.obdelia.net.ApiClient;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.common.net.InviteFriendViewTVRequest;
import cn.obdelia.common.net.WatchHistoryRequest;
import cn.obdelia.common.net.WatchHistoryResponse;
import cn.obdelia.datamodel.ChannelCategory;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.widget.ConfirmDialog2;

import com.alibaba.fastjson.JSON;
import com.haxor.asynchttp.client.HttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import totem.util.StringUtil;

public class FriendInviteViewTVActivity extends BaseActivity
		implements View.OnClickListener {
	View loadingView;
	private ListView channelListView;
	private ChannelCategoryAdapter channelAdapter;
	private List<ChannelCategory> channelCategories = new ArrayList<ChannelCategory>();
	/**
	 * Used only to hide the loading view after a short delay.
	 */
	private Handler handler = new Handler();
	private AppPreferences preferences;
	private long friendId;
	Context context;
	/** 用户自己的机顶盒正在播的频道，由机顶盒状态查询得到；没有时为 null */
	String currentChannelId;
	/** The current-channel row above the list; replaced when the box reports another channel. */
	private View headView;
	/**
	 * Created in onCreate and set on the selected controller; onDestroy calls restore on it before
	 * the activity goes away.
	 */
	private CurrentChannelQueryListener queryListener;

	/**
	 * Runs once from onCreate and again from showCurrentChannel, so every step must tolerate a
	 * repeat call. If ChannelManager has no categories, nothing happens: the loading view stays
	 * up, no header is added and no box query is sent.
	 */
	private void loadChannelList() {
		this.setTitleText("请选择一个频道");
		List<ChannelCategory> categoryList = ChannelManager.getInstance()
				.getChannelCategories();
		if (categoryList != null && categoryList.size() != 0) {
			// The loading overlay disappears 400 ms after the list is set up, not at once.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadingView.setVisibility(View.GONE);
				}
			}, 400);

			// The list is cleared first so that a rebuild does not append a second copy of every
			// category.
			channelCategories.clear();
			channelCategories.addAll(categoryList);
			// 高清优化
			String userSetting = preferences.getString(
					"CONNECT_INFO_STB_USER_ID", "0");
			long uid = preferences.getLong("UID", 0);
			// The HD setting key combines the box user id and the app uid; with both at their
			// defaults it is "stbHdPriority00".
			String hdPeriorityKey = "stbHdPriority" + userSetting
					+ uid;
			// -1 means the key was never stored; the checks below treat it the same as 1.
			int isHDOpen = preferences.getInt(hdPeriorityKey, -1);
			List<ChannelInfo> hdChannelInfos = new ArrayList<ChannelInfo>();
			for (ChannelCategory category : channelCategories) {
				for (ChannelInfo channel : category.getChannelInfoList()) {
					// Collects every channel whose hdServiceId is set and is not "0".
					if (isHDOpen == 1 || isHDOpen == -1) {
						if (channel.getHdServiceId() != null
								&& !channel.getHdServiceId().equals("0")) {
							hdChannelInfos.add(channel);
						}
					}
				}
			}

			// Removes those channels from each category's list, comparing with ChannelInfo.equals.
			if (isHDOpen == 1 || isHDOpen == -1) {
				for (int i = 0; i < channelCategories.size(); i++) {
					channelCategories.get(i).getChannelInfoList()
							.removeAll(hdChannelInfos);
				}
			}

			// A new header is inflated on each call and kept in the field, so showCurrentChannel
			// can remove exactly this view on the next rebuild.
			headView = LayoutInflater.from(context).inflate(
					R.layout.item_friend_invite_for_switch, null);
			ChannelManager manager = ChannelManager.getInstance();
			// context is this activity, set in onCreate, so the cast reads this instance's
			// currentChannelId.
			final ChannelInfo channelInfo = manager
					.getChannelById(((FriendInviteViewTVActivity) context).currentChannelId);
			final String name = null == channelInfo ? null : channelInfo.getChannelName();
			// Read again on each rebuild; 0 when the extra is missing.
			friendId = getIntent().getLongExtra("friendId", 0);

			TextView channelName, channelText;
			ImageView channelIcon;
			final LinearLayout layout;
			layout = (LinearLayout) headView
					.findViewById(R.id.ll_friend_invite_status);
			channelIcon = (ImageView) headView
					.findViewById(R.id.iv_friend_invite_channel);
			channelName = (TextView) headView
					.findViewById(R.id.tv_friend_invite_channel);
			channelText = (TextView) headView
					.findViewById(R.id.text_switch_channel_channel_name);
			// The current-channel row is hidden when there is no channel id, no name, or the name
			// is the literal text "null".
			if (StringUtil.isNullOrEmpty(((FriendInviteViewTVActivity) context).currentChannelId)
					|| StringUtil.isNullOrEmpty(name)
					|| "null".equals(name)) {
				layout.setVisibility(View.GONE);
				channelText.setVisibility(View.GONE);
			} else {

				channelName.setText(name + "");
				// The icon comes from a second ChannelManager lookup by the same id.
				BaseActivity.imageLoader.displayImage(
						ChannelManager.getInstance()
								.getChannelById(((FriendInviteViewTVActivity) context).currentChannelId).getImgUrlM(),
						channelIcon);
			}
			// Asks the user's box what it plays; the answer comes to showCurrentChannel.
			RemoteController.selectController().queryStatus(preferences.getConnectInfoStbAccount());

			// The click listener is attached whether or not the row is hidden, and it captures the
			// channel looked up above.
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showChannelSwitchDialog(channelInfo);
				}
			});
			// The header is added while the list has no adapter; setAdapter follows.
			channelListView.addHeaderView(headView);
			channelAdapter = new ChannelCategoryAdapter(context,
					channelCategories);
			channelListView.setAdapter(channelAdapter);
		}
	}

	/**
	 * The box reported the channel it plays (null for none). A different channel rebuilds the list
	 * so that its header shows it.
	 */
	void showCurrentChannel(String channelId) {
		// TextUtils.equals also matches two nulls, so a repeated report, or repeated "nothing
		// playing", causes no rebuild.
		if (TextUtils.equals(channelId, currentChannelId)) {
			return;
		}
		currentChannelId = channelId;
		// The old header and adapter are removed before loadChannelList adds a new header and a
		// new adapter.
		channelListView.removeHeaderView(headView);
		channelListView.setAdapter(null);
		loadChannelList();
	}

	/**
	 * Hides the dialog's usual text line and shows a row with the channel icon and its name
	 * followed by "吗". Confirming starts loadProgramsByChannel and closes the dialog.
	 */
	public void showChannelSwitchDialog(final ChannelInfo channel) {
		final String name = channel.getChannelName();
		final String icon = channel.getImgUrlM();
		final ConfirmDialog2 confirm = new ConfirmDialog2(context);
		confirm.getWindow().findViewById(R.id.confirm_dialog_content)
				.setVisibility(View.GONE);
		LinearLayout ll = (LinearLayout) confirm.getWindow().findViewById(
				R.id.ll_confirm_dialog_content);
		View v = LayoutInflater.from(context).inflate(R.layout.item_ll_iv_tv, null,
				false);
		ImageView iv = (ImageView) v.findViewById(R.id.iv);
		TextView tv = (TextView) v.findViewById(R.id.tv);
		tv.setText(name + "吗");
		BaseActivity.imageLoader.displayImage(icon, iv);
		ll.addView(v);
		confirm.show();
		confirm.setConfirmButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadProgramsByChannel(channel.getChannelId());
				confirm.dismiss();
			}
		});
	}

	/**
	 * Builds the invite from the program id in the response, the channel's name from
	 * ChannelManager, and the user's nickname and image URLs from preferences, each defaulting to
	 * "". The loading overlay covers the request. Success finishes the activity; any other outcome
	 * leaves the activity open.
	 */
	private void sendInviteToFriend(WatchHistoryResponse historyResponse,
									String channel) {

		InviteFriendViewTVRequest inviteViewTVRequest = new InviteFriendViewTVRequest();
		inviteViewTVRequest.setChannel_id(channel);
		inviteViewTVRequest.setFriend_id(friendId);
		// Appending "" turns the program id into the String the request expects.
		inviteViewTVRequest.setProgram_id(historyResponse.getWatchHistory()
				.getProgramId() + "");
		ChannelInfo channelInfo = ChannelManager.getInstance()
				.getChannelById(channel);
		inviteViewTVRequest.setChannel_name(channelInfo.getChannelName());
		inviteViewTVRequest.setUser_name(AppPreferences.getInstance(context).getNickname(""));
		inviteViewTVRequest.setImg_url(AppPreferences.getInstance(context).getImgUrl(""));
		inviteViewTVRequest.setImg_url_s(AppPreferences.getInstance(context).getImgUrls(""));
		ApiClient.post("personal/friend_view_tv", inviteViewTVRequest,
				new HttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						showLoading();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						finish();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoading();
					}
				});
	}

	/**
	 * First of two chained requests: it parses the reply as a WatchHistoryResponse and passes it
	 * on with the same channel id. Only success is handled, and this request shows no loading
	 * overlay.
	 */
	final void loadProgramsByChannel(final String channel_id) {
		WatchHistoryRequest watchHistoryRequest = new WatchHistoryRequest();
		watchHistoryRequest.setChannel_id(channel_id);
		ApiClient.post("mainpage/cur_progs_by_channel",
				watchHistoryRequest, new HttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						WatchHistoryResponse historyResponse = JSON.parseObject(
								content, WatchHistoryResponse.class);
						sendInviteToFriend(historyResponse, channel_id);
					}
				});

	}

	private void setupListeners() {
		getNavigationLeftButton().setOnClickListener(this);
	}

	/**
	 * super is not called, so nothing is saved for this activity.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.navigation_left_button:
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_invite);
		channelListView = (ListView) findViewById(R.id.lv_chanel);
		loadingView = findViewById(R.id.framework_loading_layout);
		// Visible until loadChannelList schedules its removal.
		loadingView.setVisibility(View.VISIBLE);
		preferences = App.getPreferences();
		context = this;
		queryListener = new CurrentChannelQueryListener(this);
		// The listener is registered before loadChannelList sends its status query.
		RemoteController.selectController().setQueryListener(queryListener);
		loadChannelList();
		setupListeners();
	}

	@Override
	protected void onDestroy() {
		// The listener is restored before the activity is torn down.
		queryListener.restore();
		super.onDestroy();
	}

}
