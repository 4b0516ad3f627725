/*
 * Backs the friends-circle list with one flat list that holds both header placeholders and friend
 * rows: newFriendCount new-friend entries follow the position-0 header, and the other friends
 * follow a second header. getView styles each row by status and set-top state, and the first time
 * a position is bound it requests that friend's set-top status. Accept, ignore and delete edit the
 * list and newFriendCount in place and refresh, then report to the server or update the local
 * contacts table. Both popups share one PopupWindow built on first use, and a Handler ticks invite
 * countdowns once a second.
 */
package cn.obdelia.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.activity.FriendsCircleActivity;
import cn.obdelia.common.net.FriendAddRequest;
import cn.obdelia.common.net.FriendApplyRequest;
import cn.obdelia.common.net.GetSTBStatusRequest;
import cn.obdelia.common.net.InviteFriendViewTVRequest;
import cn.obdelia.datamodel.Friend;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.BitmapUtil;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.widget.DotLoadingWidget;
import cn.obdelia.widget.FadeInImageListener;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashSet;
import java.util.List;

import totem.util.DensityUtil;
import totem.util.LogUtil;
import totem.util.StringUtil;
import totem.widget.CircleImageView;
import totem.widget.PullRefreshListView;

/**
 * 我的Adapter
 * 
 * 
 */
public class FriendsAdapter extends BaseAdapter {

	/**
	 * Shared with the listener and handler classes; header placeholders take list slots too, so
	 * indices here match ListView positions.
	 */
	public List<Friend> friends;

	/** 上下文 **/
	Context context;

	/**
	 * Number of new-friend rows under the position-0 header. getItemViewType, removeFriend,
	 * ignoreFriend and acceptFriend derive header positions from it, so it must change together
	 * with the list.
	 */
	public int newFriendCount;

	private RelativeLayout popupLayout;

	/**
	 * Popup buttons created with the window and reused; each show replaces their text and
	 * listeners so they act on the latest friend.
	 */
	private Button positiveButton;

	private Button cancelButton;

	/** 获得频道的管理类 **/
	ChannelManager channelManager;

	/**
	 * Built in the constructor with memory and disk caching; used for both avatar and channel-logo
	 * loads.
	 */
	private DisplayImageOptions optionsTimeline;

	private final SimpleImageLoadingListener imageLoadingListenerTimeline = new FadeInImageListener();

	/** ListView **/
	final PullRefreshListView listView;

	/**
	 * Positions whose set-top status was already requested. It is keyed by position, so each
	 * position sends one request for the adapter's lifetime, even if another friend later moves
	 * into it.
	 */
	public HashSet<Integer> requestedPositions = new HashSet<Integer>();

	/**
	 * Used only to update the contacts table; every write checks isOpen first and logs instead
	 * when the database is closed.
	 */
	final SQLiteDatabase database;

	private ImageLoader imageLoader;

	FriendsCircleActivity activity;

	/**
	 * Single popup shared by the watch and friend popups. It is null until the first show, and the
	 * popup listener classes dismiss it.
	 */
	PopupWindow popupWindow;

	String LOG_TAG = "MyFriendsAdapter";

	private TranslateAnimation mAnimation;

	public FriendsAdapter(Context context, List<Friend> friends,
			PullRefreshListView listView, SQLiteDatabase database) {
		this.context = context;
		this.friends = friends;
		this.listView = listView;
		this.database = database;
		// Precondition: context must be a FriendsCircleActivity or this cast throws
		// ClassCastException. The activity supplies rootView, listView, the hint views and the
		// invite parameters.
		activity = ((FriendsCircleActivity) context);
		channelManager = ChannelManager.getInstance();
		imageLoader = ImageLoader.getInstance();
		// countdownHandler is a field initializer, so it already exists when the constructor body
		// runs. The tick loop starts at once and stops itself when no friend has invite time left.
		if (!countdownHandler.hasMessages(1)) {
			countdownHandler.sendEmptyMessage(1);
		}
		optionsTimeline = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).build();
		// Registers the click, long-click and pull-refresh listeners, each given this adapter.
		initListeners();
	}

	@Override
	public int getCount() {
		return friends.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Clamps out-of-range positions to the last element: with 5 entries, position 7 returns
		// index 4. On an empty list the index is -1 and get throws.
		if (position > friends.size() - 1) {
			return friends.get(friends.size() - 1);
		}
		return friends.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when entries are removed.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two types, header and friend row, so the ListView only hands a recycled friend-row view
		// to a friend row, where getTag is cast to ViewHolder.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 0;
		// Position 0 is always a header, and a second header sits right after the new friends.
		// Example: newFriendCount 2 makes positions 0 and 3 headers, with new friends at 1 and 2;
		// with newFriendCount 0, only position 0 is a header.
		if (position == 0 || (newFriendCount != 0 && position == newFriendCount + 1)) {
			type = 1;
		} else {
			type = 0;
		}
		return type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (getItemViewType(position) == 1) {
			// Header rows are inflated fresh on every call and carry no ViewHolder tag.
			convertView = View.inflate(context, R.layout.item_text_category,
					null);
			TextView tvCategory = (TextView) convertView
					.findViewById(R.id.tv_category);
			// Position 0 gets the new-friends title only while new friends exist; every other
			// header gets the my-friends title.
			if (position == 0 && newFriendCount != 0) {
				tvCategory.setText("新朋友");
			} else {
				tvCategory.setText("我的好友");
			}
		} else {
			// First use of a row view: each child is looked up once and cached in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_friends, null);
				holder.avatar = (CircleImageView) convertView
						.findViewById(R.id.userhead_image);
				holder.contactNameView = (TextView) convertView
						.findViewById(R.id.tv_contact_name);
				holder.yueshiNameView = (TextView) convertView
						.findViewById(R.id.tv_yueshi_name);
				holder.lookingView = (TextView) convertView
						.findViewById(R.id.tv_looking);
				holder.channelNameView = (TextView) convertView
						.findViewById(R.id.tv_channel_name);
				holder.channelImageView = (ImageView) convertView
						.findViewById(R.id.iv_channel_image);
				holder.inviteButton = (Button) convertView
						.findViewById(R.id.bt_invite);
				holder.loadingWidget = (DotLoadingWidget) convertView
						.findViewById(R.id.iv_loading);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Friend friend;
			// Same clamp as getItem, so a position past the end shows the last entry.
			if (position > friends.size() - 1) {
				friend = friends.get(friends.size() - 1);
			} else {
				friend = friends.get(position);
			}
			
			/** 显示头像 **/
			// 先加载一个默认头像
			holder.avatar.setImageBitmap(BitmapUtil.readBitmap(context,
					R.drawable.default_user_head_iamge));
			// 网络加载
			if (!StringUtil.isEmpty(friend.getImg_url())) {
				// The default image set just before stays when the URL is empty, and it covers a
				// recycled view until the network image arrives.
				imageLoader.displayImage(friend.getImg_url(), holder.avatar,
						optionsTimeline, imageLoadingListenerTimeline);
			}
			/** 显示头像 End **/
			
			/** 显示阅视用户名 **/
			String yueshiName = friend.getUser_name();
			if (!StringUtil.isEmpty(yueshiName)) {
				// Names longer than 10 characters are cut to their first 9; a 12-character name
				// shows 9 characters.
				if (yueshiName.length() > 10) {
					yueshiName = yueshiName.substring(0, 9);
				}
				holder.yueshiNameView.setText(yueshiName);
			} else {
				// Fallback label when the friend has no user name.
				holder.yueshiNameView.setText("阅视用户");
			}
			/** 显示阅视用户名 End **/
			
			/** 显示手机联系人名称 **/
			if (StringUtil.isEmpty(friend.getContact_name())) {
				// Cleared rather than skipped, so a recycled row does not keep the previous
				// friend's contact name.
				holder.contactNameView.setText("");
			} else {
				holder.contactNameView.setText("(" + friend.getContact_name()
						+ ")");
			}
			/** 显示手机联系人名称 End **/
			
			/** 显示不同页面效果 **/
			switch (friend.getStatus()) {
			// Status 1 rows show the add button wired to FriendSecondaryClickListener. Every view
			// property is set in each case because a recycled view still carries the previous
			// row's state.
			case 1:
				// Before Honeycomb only the int setAlpha with range 0-255 exists, so 255 there
				// matches 1f here and 128 matches 0.5f.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					holder.avatar.setAlpha(1f);
				} else {
					holder.avatar.setAlpha(255);
				}
				holder.lookingView.setText("系统为您推荐的好友");
				holder.inviteButton.setText("添加");
				holder.lookingView.setVisibility(View.VISIBLE);
				holder.inviteButton.setVisibility(View.VISIBLE);
				holder.loadingWidget.setVisibility(View.INVISIBLE);
				holder.channelNameView.setVisibility(View.INVISIBLE);
				holder.channelImageView.setVisibility(View.INVISIBLE);
				holder.inviteButton.setTextColor(context.getResources().getColor(R.color.text_friend_circle));
				holder.inviteButton.setBackgroundResource(R.drawable.selector_friend_circle_bgcolor);
				holder.contactNameView.setTextColor(context.getResources().getColor(R.color.contact_name_normal));
				holder.yueshiNameView.setTextColor(context.getResources().getColor(R.color.yueshi_name_normal));
				holder.lookingView.setTextColor(context.getResources().getColor(R.color.press_gray));
				holder.inviteButton.setOnClickListener(new FriendSecondaryClickListener(this, friend));
				holder.inviteButton.setEnabled(true);
				break;
			// Status 7 rows show the accept button wired to FriendPrimaryClickListener;
			// acceptFriend turns such a friend into status 3.
			case 7:
				holder.lookingView.setText("请求添加您为好友");
				holder.inviteButton.setText("同意");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					holder.avatar.setAlpha(1f);
				} else {
					holder.avatar.setAlpha(255);
				}
				holder.lookingView.setVisibility(View.VISIBLE);
				holder.inviteButton.setVisibility(View.VISIBLE);
				holder.loadingWidget.setVisibility(View.INVISIBLE);
				holder.channelNameView.setVisibility(View.INVISIBLE);
				holder.channelImageView.setVisibility(View.INVISIBLE);
				holder.inviteButton.setTextColor(context.getResources().getColor(R.color.text_new_tag));
				holder.inviteButton.setBackgroundResource(R.drawable.sel_friends_accept_bg);
				holder.contactNameView.setTextColor(context.getResources().getColor(R.color.contact_name_normal));
				holder.yueshiNameView.setTextColor(context.getResources().getColor(R.color.yueshi_name_normal));
				holder.lookingView.setTextColor(context.getResources().getColor(R.color.press_gray));
				holder.inviteButton.setOnClickListener(new FriendPrimaryClickListener(this, friend));
				holder.inviteButton.setEnabled(true);
				break;
			// Status 3 rows show the set-top state and, when the activity was opened from program
			// info, an invite button.
			case 3:
				String url = "";
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.channelImageView.getLayoutParams();
				// Density 3.0 or more uses the _m URL and size fields, and lower densities use the
				// _s ones. If the chosen URL is empty, the layout params stay as the recycled view
				// had them.
				if (AppConfig.density >= 3.0) {
					if (!StringUtil.isEmpty(friend.getChannel_image_url_m())) {
						url = friend.getChannel_image_url_m();
						// Logos at least 2.5 times as wide as they are high get a 10 dp height,
						// others 12 dp. Example: 100x20 passes (100 >= 50), so the height is
						// dip2px(10) and the width is 5 times that.
						if (friend.getChannel_img_width_m() >= friend.getChannel_img_height_m() * 2.5) {
							params.height = DensityUtil.dip2px(10);
						}else{
							params.height = DensityUtil.dip2px(12);
						}
						// The float cast keeps the fraction of the ratio: 100/30 gives 3.33 rather
						// than the integer 3 before scaling by the height.
						params.width = (int) ((float) friend.getChannel_img_width_m() / friend.getChannel_img_height_m() * params.height);
						holder.channelImageView.setLayoutParams(params);
					}
				} else {
					if (!StringUtil.isEmpty(friend.getChannel_image_url_s())) {
						url = friend.getChannel_image_url_s();
						if (friend.getChannel_img_width_s() >= friend.getChannel_img_height_s() * 2.5) {
							params.height = DensityUtil.dip2px(10);
						}else{
							params.height = DensityUtil.dip2px(12);
						}
						params.width = (int) ((float) friend.getChannel_img_width_s() / friend.getChannel_img_height_s() * params.height);
						holder.channelImageView.setLayoutParams(params);
					}
				}
				if (!StringUtil.isEmpty(url)) {
					imageLoader.displayImage(url, holder.channelImageView,
							optionsTimeline, imageLoadingListenerTimeline);
				} else {
					// With no URL, any pending load into this recycled view is cancelled and the
					// image cleared, so another friend's logo cannot appear.
					imageLoader.cancelDisplayTask(holder.channelImageView);
					holder.channelImageView.setImageDrawable(null);
					holder.channelImageView.clearColorFilter();
				}
				// STB state "0" dims the avatar, greys the text and shows the loading dots. "1"
				// shows full opacity with the channel name and logo. Any other value, null
				// included, dims the row and shows the friend's message.
				if ("0".equals(friend.getSTBState())) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						holder.avatar.setAlpha(0.5f);
					} else {
						holder.avatar.setAlpha(128);
					}
					if (holder.loadingWidget.getVisibility() != View.VISIBLE) {
						holder.loadingWidget.setVisibility(View.VISIBLE);
					}
					holder.lookingView.setVisibility(View.INVISIBLE);
					holder.channelNameView.setVisibility(View.INVISIBLE);
					holder.channelImageView.setVisibility(View.INVISIBLE);
					holder.contactNameView.setTextColor(context.getResources().getColor(R.color.gray_ccc));
					holder.yueshiNameView.setTextColor(context.getResources().getColor(R.color.gray_ccc));
					holder.lookingView.setTextColor(context.getResources().getColor(R.color.gray_ccc));
				} else if ("1".equals(friend.getSTBState())) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						holder.avatar.setAlpha(1f);
					} else {
						holder.avatar.setAlpha(255);
					}
					holder.loadingWidget.setVisibility(View.INVISIBLE);
					holder.lookingView.setText("正在看");
					holder.lookingView.setVisibility(View.VISIBLE);
					holder.channelNameView.setVisibility(View.VISIBLE);
					holder.channelNameView.setText(friend.getChannel_name());
					holder.channelImageView.setVisibility(View.VISIBLE);
					holder.contactNameView.setTextColor(context.getResources().getColor(R.color.contact_name_normal));
					holder.yueshiNameView.setTextColor(context.getResources().getColor(R.color.yueshi_name_normal));
					holder.lookingView.setTextColor(context.getResources().getColor(R.color.press_gray));
				} else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						holder.avatar.setAlpha(0.5f);
					} else {
						holder.avatar.setAlpha(128);
					}
					holder.loadingWidget.setVisibility(View.INVISIBLE);
					holder.lookingView.setText(friend.getMessage());
					holder.lookingView.setVisibility(View.VISIBLE);
					holder.channelNameView.setVisibility(View.INVISIBLE);
					holder.channelImageView.setVisibility(View.INVISIBLE);
					holder.contactNameView.setTextColor(context.getResources().getColor(R.color.gray_ccc));
					holder.yueshiNameView.setTextColor(context.getResources().getColor(R.color.gray_ccc));
					holder.lookingView.setTextColor(context.getResources().getColor(R.color.gray_ccc));
				}
				// The invite button appears only when the activity was opened from program info;
				// otherwise it is GONE and takes no space.
				if (activity.fromProgramInfo) {
					holder.inviteButton.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) holder.inviteButton
							.getLayoutParams();
					// A positive inviteTime means an invite is counting down, so the button shows
					// the remaining seconds, such as 已邀请 30s, and is disabled.
					// InviteCountdownHandler lowers the value each second and redraws.
					if (friend.getInviteTime() > 0) {
						holder.inviteButton.setText("已邀请 "
								+ friend.getInviteTime() + "s");
						holder.inviteButton.setBackgroundResource(0);
						holder.inviteButton.setTextColor(Color.parseColor("#999999"));
						// The width depends on the state: wrap_content for the countdown text, 51
						// dp for the invite button. Both branches set it because the params object
						// belongs to a reused view.
						buttonParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						holder.inviteButton.setLayoutParams(buttonParams);
						holder.inviteButton.setClickable(false);
						holder.inviteButton.setFocusable(false);
						holder.inviteButton.setEnabled(false);
					} else {
						holder.inviteButton.setText("邀请");
						holder.inviteButton.setClickable(true);
						holder.inviteButton.setFocusable(true);
						holder.inviteButton.setEnabled(true);
						holder.inviteButton.setBackgroundResource(R.drawable.button_acept_red);
						holder.inviteButton.setTextColor(Color.parseColor("#ffffff"));
						buttonParams.width = DensityUtil.dip2px(51);
						holder.inviteButton.setLayoutParams(buttonParams);
					}
					// Bound in both states; while counting down, the disabled button delivers no
					// clicks.
					holder.inviteButton
							.setOnClickListener(new InviteClickListener(this,
									friend, holder));
				} else {
					holder.inviteButton.setVisibility(View.GONE);
				}
				break;
			// Other statuses get only the avatar and names set above.
			default:
				break;
			}
			/** 显示不同页面效果 End **/
			if (!requestedPositions.contains(position)) {
				requestedPositions.add(position);
				GetSTBStatusRequest request = new GetSTBStatusRequest();
				request.setFriend_id("" + friend.getFriend_id());
				ApiRequests.send("personal/stb_status", request,
						new StbStatusResponseHandler(this, position));
			}
		}
		return convertView;
	}

	/**
	 * Child views of a friend row, cached in the row's tag so findViewById runs only when a row is
	 * first inflated.
	 */
	class ViewHolder {
		private CircleImageView avatar;
		private TextView contactNameView;
		private TextView yueshiNameView;
		private ImageView channelImageView;
		private TextView channelNameView;
		private TextView lookingView;
		Button inviteButton;
		private DotLoadingWidget loadingWidget;

		private ViewHolder() {
		}
	}

	/**
	 * Sends the watch-TV invite for the activity's current channel and program, with the nickname
	 * and image URLs from AppPreferences. The button stops taking clicks and focus first, so
	 * repeated taps do not resend while the request is pending.
	 */
	final void inviteFriend(long friend_id, final ViewHolder holder) {
		holder.inviteButton.setClickable(false);
		holder.inviteButton.setFocusable(false);
		InviteFriendViewTVRequest request = new InviteFriendViewTVRequest();
		request.setChannel_id(activity.channelId);
		request.setFriend_id(friend_id);
		request.setProgram_id(activity.programId);
		request.setChannel_name(channelManager.getChannelById(activity.channelId).getChannelName());
		request.setUser_name(AppPreferences.getInstance(context).getNickname(""));
		request.setImg_url(AppPreferences.getInstance(context).getImgUrl(""));
		request.setImg_url_s(AppPreferences.getInstance(context).getImgUrls(""));
		ApiRequests.send("personal/friend_view_tv", request,
				new InviteResponseHandler(this, holder));
	}

	/** 加载快捷按钮的点击事件 **/
	private void bindWatchChannelListeners(Friend friend) {
		// Fresh listeners on every show, so the positive button plays the channel of the friend
		// passed last.
		positiveButton.setOnClickListener(new ChannelPlayClickListener(this, friend));
		cancelButton.setOnClickListener(new CancelPopupListener(this));
	}

	/**
	 * 初始化快捷按钮
	 * 
	 * @param friend
	 *            频道数据
	 */
	public void showWatchPopup(Friend friend) {
		// The window is built only on the first call to either popup. Later calls reset the text
		// and listeners, replay the slide-in and show it again.
		if (popupWindow == null) {
			View view = View.inflate(context,
					R.layout.friend_cricle_popupwindow, null);
			positiveButton = (Button) view.findViewById(R.id.bt_positive);
			popupLayout = (RelativeLayout) view.findViewById(R.id.ll_popu);
			// Slides the content up from a quarter of the screen height to its place over 200 ms;
			// a 1920 screen height starts it 480 px lower.
			mAnimation = new TranslateAnimation(0f, 0f,
					AppConfig.screenHeight / 4, 0f);
			// 设置一个动画效果执行的时间
			mAnimation.setDuration(200);
			popupLayout.startAnimation(mAnimation);
			cancelButton = (Button) view.findViewById(R.id.bt_cancel);
			positiveButton.setText("我要看 " + friend.getChannel_name());
			// Set focusable and outside-touchable with a background drawable, so taps outside it
			// and the back key dismiss it.
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
			popupWindow.setBackgroundDrawable(context.getResources()
					.getDrawable(R.color.half_transparent));
			popupWindow.showAtLocation(activity.rootView, Gravity.CENTER, 0, 0);
			// 点击空白处,隐藏悬浮窗口
			view.setOnClickListener(new DismissDialogListener(this));
			// The background click listener above is attached only when this call builds the
			// window; if showFriendPopup built it first, that popup's listener stays.
			bindWatchChannelListeners(friend);
		} else {
			positiveButton.setText("我要看 " + friend.getChannel_name());
			bindWatchChannelListeners(friend);
			popupLayout.startAnimation(mAnimation);
			popupWindow.showAtLocation(activity.rootView, Gravity.CENTER, 0, 0);
		}
	}

	/** 响应邀请按钮倒计时的Handler **/
	Handler countdownHandler = new InviteCountdownHandler(this);

	/**
	 * 停止倒计时
	 */
	public void stopInviteCountdown() {
		// Cancels the pending tick; the loop resumes only when message 1 is sent again.
		countdownHandler.removeMessages(1);
	}

	/** 加载快捷按钮的点击事件 **/
	private void bindDeleteFriendListeners(Friend friend) {
		// The positive button goes to FriendOptionClickListener for this friend, and cancel only
		// dismisses the popup.
		positiveButton.setOnClickListener(new FriendOptionClickListener(this, friend));
		cancelButton.setOnClickListener(new DismissPopupListener(this));
	}
	
	/** 删除好友请求 **/
	final void removeFriend(Friend friend) {
		friends.remove(friend);
		// When the last regular friend goes, the now-empty second header is dropped. Example: with
		// newFriendCount 1, [header, new, header, f] loses f and leaves 3 = 1 + 2 entries, so
		// index 2 is removed.
		if (newFriendCount != 0 && friends.size() == newFriendCount + 2) {
			friends.remove(newFriendCount + 1);
		}
		// A single remaining entry is only a header, so the list is hidden and the hint is shown.
		if (friends.size() == 1) {
			activity.listView.setVisibility(View.INVISIBLE);
			activity.hintLayout.setVisibility(View.VISIBLE);
			activity.rightText.setVisibility(View.GONE);
		} else {
			activity.listView.setVisibility(View.VISIBLE);
			activity.hintLayout.setVisibility(View.INVISIBLE);
			activity.rightText.setVisibility(View.VISIBLE);
		}
		// The list changes before the request is sent; a failed delete only shows a toast.
		notifyDataSetChanged();
		FriendApplyRequest request = new FriendApplyRequest();
		request.setFriend_id(friend.getFriend_id());
		ApiRequests.send("personal/friend_delete", request, new DeleteFriendResponseHandler(this));
	}

	/**
	 * 初始化快捷按钮
	 * 
	 * @param friend
	 *            频道数据
	 */
	public void showFriendPopup(Friend friend) {
		if (popupWindow == null) {
			View view = View.inflate(context,
					R.layout.friend_cricle_popupwindow, null);
			positiveButton = (Button) view.findViewById(R.id.bt_positive);
			popupLayout = (RelativeLayout) view.findViewById(R.id.ll_popu);
			mAnimation = new TranslateAnimation(0f, 0f,
					AppConfig.screenHeight / 4, 0f);
			// 设置一个动画效果执行的时间
			mAnimation.setDuration(200);
			popupLayout.startAnimation(mAnimation);
			cancelButton = (Button) view.findViewById(R.id.bt_cancel);
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
			popupWindow.setBackgroundDrawable(context.getResources()
					.getDrawable(R.color.half_transparent));
			popupWindow.showAtLocation(activity.rootView, Gravity.CENTER, 0, 0);
			// As in showWatchPopup, the background listener is set only when this call builds the
			// window.
			view.setOnClickListener(new CloseDialogListener(this));
			// Status 3, which acceptFriend gives accepted friends, offers deletion; other statuses
			// offer ignore.
			if (friend.getStatus() == 3) {
				positiveButton.setText("删除好友");
			} else {
				positiveButton.setText("忽   略");
			}
			bindDeleteFriendListeners(friend);
		} else {
			if (friend.getStatus() == 3) {
				positiveButton.setText("删除好友");
			} else {
				positiveButton.setText("忽   略");
			}
			bindDeleteFriendListeners(friend);
			popupLayout.startAnimation(mAnimation);
			popupWindow.showAtLocation(activity.rootView, Gravity.CENTER, 0, 0);
		}
	}
	
	/** 忽略请求(包括直接忽略朋友请求,或者忽略阅视好友) **/
	final void ignoreFriend(Friend friend) {
		friends.remove(friend);
		// newFriendCount is always lowered, so the friend passed in must be one of the new-friend
		// rows.
		newFriendCount--;
		// When the last new friend goes, index 0 is the new-friends header and is removed; the
		// next header then sits at 0 with the my-friends title. Example: ignoring a in [header, a,
		// header, f] leaves [header, f].
		if (newFriendCount == 0) {
			friends.remove(0);
		}
		// Zero entries means no header is left either, so the hint is shown.
		if (friends.size() == 0) {
			activity.listView.setVisibility(View.INVISIBLE);
			activity.hintLayout.setVisibility(View.VISIBLE);
			activity.rightText.setVisibility(View.GONE);
		} else {
			activity.listView.setVisibility(View.VISIBLE);
			activity.hintLayout.setVisibility(View.INVISIBLE);
			activity.rightText.setVisibility(View.VISIBLE);
		}
		notifyDataSetChanged();
		// Status 1 entries are only marked -1 in the contacts table by phone number. Others are
		// reported to the server with status 4, and the reply is ignored.
		if (friend.getStatus() == 1) {
			ContentValues values = new ContentValues();
			values.put("status", Integer.valueOf(-1));
			if (!database.isOpen()) {
				LogUtil.d(LOG_TAG, "检测到数据库已关闭");
			} else {
				database.update("contacts", values, "ph_num=?", new String[] { friend.getMobile() });
			}
		} else {
			FriendApplyRequest request = new FriendApplyRequest();
			request.setFriend_id(friend.getFriend_id());
			request.setStatus(4l);
			ApiRequests.send("personal/friend_relation_result", request, new AsyncHttpResponseHandler());
		}
	}
	
	/** 同意请求(包括直接同意朋友请求, 和添加阅视好友) **/
	public void acceptFriend(Friend friend) {
		friends.remove(friend);
		newFriendCount--;
		// Same header removal as in ignoreFriend once no new friends remain.
		if (newFriendCount == 0) {
			friends.remove(0);
		}
		if (friend.getStatus() == 7) {
			friend.setStatus(3);
			// If no regular section exists, a placeholder Friend with view type 1 is appended as
			// its header first. That means only the new-friends part remains, or nothing does.
			// Example: newFriendCount 2 with [header, a, b]; accepting a leaves [header, b], count
			// 1 and size 2 = 1 + 1, so the list becomes [header, b, header, a], and position 2 =
			// newFriendCount + 1 is the header.
			if (friends.size() == newFriendCount + 1 || friends.size() == 0) {
				Friend category = new Friend();
				category.setViewType(1);
				friends.add(category);
			}
			friends.add(friend);
			notifyDataSetChanged();
			FriendApplyRequest request = new FriendApplyRequest();
			request.setStatus(3l);
			request.setFriend_id(friend.getFriend_id());
			// The server is sent status 3; a failure only shows a toast, and the local move stays.
			ApiRequests.send("personal/friend_relation_result",request, new RelationResultResponseHandler(this));
		} else if (friend.getStatus() == 1) {
			// A status 1 entry is not put back in the list; after friend_add succeeds,
			// AddFriendResponseHandler sets its contacts row to status 2.
			if (friends.size() == 0) {
				activity.listView.setVisibility(View.INVISIBLE);
				activity.hintLayout.setVisibility(View.VISIBLE);
				activity.rightText.setVisibility(View.GONE);
			} else {
				activity.listView.setVisibility(View.VISIBLE);
				activity.hintLayout.setVisibility(View.INVISIBLE);
				activity.rightText.setVisibility(View.VISIBLE);
			}
			notifyDataSetChanged();
			FriendAddRequest request = new FriendAddRequest();
			request.setFriend_id("" + friend.getFriend_id());
			ApiRequests.send("personal/friend_add", request,
					new AddFriendResponseHandler(this, friend));
		}
	}

	/**
	 * Called from the constructor; calling it again replaces the three listeners with new
	 * instances.
	 */
	public void initListeners() {
		listView.setOnItemClickListener(new FriendItemClickListener(this));
		listView.setOnItemLongClickListener(new FriendItemLongClickListener(this));
		listView.setPullRefreshListener(new FriendsRefreshListener(this));
	}
}
