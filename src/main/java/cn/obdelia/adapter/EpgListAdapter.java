/*
 * Backs the program-guide list for one channel. Each row shows a program's image, name and
 * air-time state, and gets listeners chosen by that state. getView reuses rows through ViewHolder
 * tags, updateState sets visibility and returns a state code, and bindAction attaches the
 * switch-channel, reserve or replay listener for that code. The listener classes read the package
 * fields context, activity and channelId, and reserve and markReserved act on single rows.
 */
package cn.obdelia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.ReserveRequest;
import cn.obdelia.datamodel.EPG;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.DateTimeFormatter;
import cn.obdelia.util.PlaybackUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import totem.widget.HighlightButton;

/**
 * 节目单adapter
 */
public class EpgListAdapter extends BaseAdapter {

	Context context;
	BaseActivity activity;
	/**
	 * The constructor replaces this with the caller's list by plain assignment, and its size
	 * drives getCount.
	 */
	private List<EPG> epgList = new ArrayList<EPG>();
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	/**
	 * One listener is shared by all rows, so each URI fades in only the first time it loads.
	 */
	private ImageLoadingListener imageListener = new FadeInImageListener();

	// 频道id
	String channelId;
	private String dateString;
	private String channelName;

	public EpgListAdapter(Context context, String channelId, List<EPG> list) {
		this.context = context;
		// The cast requires the context to be a BaseActivity; listeners use it to start screens
		// and to show or hide loading.
		activity = (BaseActivity) context;
		imageLoader = BaseActivity.imageLoader;
		this.epgList = list;
		this.channelId = channelId;
		// Images are cached in memory and on disc; an empty URI or a failed load shows the
		// no-image icon.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).showImageForEmptyUri(R.drawable.icon_no_image)
				.showImageOnFail(R.drawable.icon_no_image).build();
	}

	@Override
	public int getCount() {
		return epgList.size();
	}

	@Override
	public Object getItem(int position) {
		return epgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row index, not a program id.
		return position;
	}

	/**
	 * 更新播出状态
	 */
	private int updateState(ViewHolder holder, long st, long et,
			String pauseTvParams, int position) {
		// Returns the row state: 0 playing and isStbBound is true, -1 playing otherwise, 1 not
		// started, 2 finished without replay, 3 finished with replay. bindAction relies on these
		// codes.
		int state = 0;
		String prompt = DateTimeFormatter.formatShortTime(st);
		String endtime = DateTimeFormatter.formatShortTime(et);
		Drawable res = null;
		// An airing program marks the row red and shows the switch-channel area, which is hidden
		// again when no box is bound.
		if (DateTimeFormatter.isWithinRange(st, et)) {
			res = context.getResources().getDrawable(R.drawable.icon_epg_playing);
			holder.stateText.setTextColor(Color.RED);
			holder.showChannelLayout();
			holder.root.setVisibility(View.VISIBLE);
			prompt = "播出中";
			if (PlaybackUtil.isStbBound(context)) {
				state = 0;
			} else {
				state = -1;
				holder.hideChannelLayout();
			}
		} else {
			holder.root.setVisibility(View.INVISIBLE);
			res = context.getResources().getDrawable(R.drawable.icon_epg_played);
			holder.stateText.setTextColor(Color.GRAY);
			// Outside the airing window, a future start shows the reserve area. An ended program
			// gets the 已播 suffix on its start time and keeps the switch area only when the
			// channel's review state is "1" (state 3); otherwise both areas are hidden (state 2).
			if (System.currentTimeMillis() < st) {
				holder.showReserveLayout();
				state = 1;
			} else if (System.currentTimeMillis() >= et) {
				holder.showChannelLayout();
				prompt += "(已播)";
				String scId = ChannelManager.getInstance()
						.getChannelById(String.valueOf(channelId)).getTvReviewState();
				if ("1".equals(scId)) {
					holder.showChannelLayout();
					state = 3;
				} else {
					holder.hideSwitchLayouts();
					state = 2;
				}
			} else {
				prompt = null;
			}
		}
		holder.stateText.setText(prompt);
		// setCompoundDrawables needs explicit bounds, so the icon is sized to its minimum width
		// and height.
		res.setBounds(0, 0, res.getMinimumWidth(), res.getMinimumHeight());
		holder.stateText.setCompoundDrawables(res, null, null, null);
		return state;
	}

	/**
	 * tv logo和tv name的点击，进入展开栏目详情界面
	 */
	private void bindTouch(final int position, final ViewHolder holder,
			final EPG epg) {
		// A new listener replaces the old one on each bind, so a reused row always opens its
		// current program.
		holder.leftLayout.setOnTouchListener(new ProgramInfoTouchListener(this,
				holder.leftLayout, position, epg));

	}

	/**
	 * 按播出状态绑定换台、预约、回看操作
	 */
	private void bindAction(final ViewHolder holder, final int state,
			final EPG epg, final int position) {
		// Clears any listener a reused row carries from another state, so only states 0 and 3 end
		// with a touch listener.
		holder.switchLayout.setOnTouchListener(null);
		// 当前节目
		if (state == 0) {
			holder.replayIcon.setVisibility(View.INVISIBLE);
			holder.switchChannelIcon.setVisibility(View.VISIBLE);
			holder.switchLayout.setOnTouchListener(new EpgChannelTouchListener(
					this, holder.switchLayout, epg));
			// 未播节目
		} else if (state == 1) {
			// A reverse state of 1 means already reserved: the button is greyed, relabelled and
			// made unclickable.
			if (epg.getReverseState() == 1) {
				holder.reserveButton.setBackgroundResource(R.color.gray2);
				holder.reserveButton.setTextColor(Color.parseColor("#CCCCCC"));
				holder.reserveButton.setText(R.string.has_reserved);
				holder.reserveButton.setClickable(false);
				holder.switchLayout.setFocusable(false);
			} else {
				holder.reserveButton.setBackgroundResource(R.drawable.epg_reserve);
				holder.reserveButton.setTextColor(Color.parseColor("#000000"));
				holder.reserveButton.setText("预约");
				holder.reserveButton.setClickable(true);
				holder.switchLayout.setFocusable(true);
				// The listener holds the button so the reply can grey it on success.
				holder.reserveButton.setOnClickListener(new ReserveClickListener(this,
						epg, holder.reserveButton));
			}
			// 已播可回看
		} else if (state == 3) {
			holder.replayIcon.setVisibility(View.VISIBLE);
			holder.switchChannelIcon.setVisibility(View.INVISIBLE);
			holder.switchLayout.setOnTouchListener(new ReplayTouchListener(
					this, holder.switchLayout, epg));
		}
	}

	/**
	 * Sends a reserve request for the schedule id with the stored box account; the handler shows
	 * loading and updates the button.
	 */
	final void reserve(final long scheduleId, final HighlightButton button) {
		ReserveRequest reqeust = new ReserveRequest();
		reqeust.setSchedule_id(scheduleId);
		reqeust.setStb_device_id(App.getPreferences().getConnectInfoStbAccount());
		ApiRequests.reserveProgram(reqeust, new ReserveResponseHandler(this, button, scheduleId));
	}

	/**
	 * Sets the reserve state to 1 and redraws, so the next bind shows the row as reserved;
	 * position must be a valid index.
	 */
	public void markReserved(int position) {
		epgList.get(position).setReverseState(1);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		EPG epg = epgList.get(position);
		long st = epg.getStartTime();
		long et = epg.getEndTime();
		String pop = epg.getPause_tv_params();

		final ViewHolder holder;
		// Rows are inflated once and then reused through the tag, so every bind must reset all
		// state-dependent views.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_epg, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		imageLoader.displayImage(epg.getImageUrl(), holder.programImage,
				displayOptions, imageListener);
		holder.nameText.setText(epg.getEpgName());
		// updateState must run before bindAction, which acts on the code it returns.
		int state = updateState(holder, st, et, pop, position);

		// A zero dial flag hides the phone icon and any other value shows it; the vote count works
		// the same way.
		if (epg.getIsDial() == 0) {
			holder.hidePhoneIcon();
		} else {
			holder.showPhoneIcon();
		}

		if (epg.getVoteNum() == 0) {
			holder.hideVoteIcon();
		} else {
			holder.showVoteIcon();
		}
		bindTouch(position, holder, epg);
		bindAction(holder, state, epg, position);
		return convertView;
	}

	public void setDateString(String dateString) {
		this.dateString = dateString;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	/**
	 * Caches a row's child views; root is the red playing background, visible only on the airing
	 * row.
	 */
	class ViewHolder {
		ImageView voteIcon;
		ImageView phoneIcon;
		ImageView programImage;
		TextView nameText;
		TextView stateText;
		RelativeLayout switchChannelLayout;
		RelativeLayout reserveLayout;
		RelativeLayout leftLayout;
		RelativeLayout switchLayout;
		HighlightButton reserveButton;
		ImageView switchChannelIcon;
		ImageView replayIcon;
		View root;

		public ViewHolder(View view) {
			root = view.findViewById(R.id.view_playing_bg_red);
			voteIcon = (ImageView) view.findViewById(R.id.iv_epg_item_vote);
			phoneIcon = (ImageView) view.findViewById(R.id.iv_epg_item_phone);
			programImage = (ImageView) view.findViewById(R.id.iv_epg_program_image);
			nameText = (TextView) view.findViewById(R.id.tv_epg_program_name);
			stateText = (TextView) view.findViewById(R.id.tv_epg_program_state);
			switchChannelLayout = (RelativeLayout) view.findViewById(R.id.layout_epg_switch_channel);
			reserveLayout = (RelativeLayout) view.findViewById(R.id.layout_epg_switch_channel_reserve);
			leftLayout = (RelativeLayout) view.findViewById(R.id.layout_epg_switch_left);
			switchLayout = (RelativeLayout) view.findViewById(R.id.layout_epg_switch);
			reserveButton = (HighlightButton) view.findViewById(R.id.hbt_epg_switch_reserve);
			replayIcon = (ImageView) view.findViewById(R.id.iv_epg_replay);
			switchChannelIcon = (ImageView) view.findViewById(R.id.iv_epg_switch_channel);
		}

		public void hideSwitchLayouts() {
			switchChannelLayout.setVisibility(View.GONE);
			reserveLayout.setVisibility(View.GONE);
		}

		public void showChannelLayout() {
			reserveLayout.setVisibility(View.GONE);
			switchChannelLayout.setVisibility(View.VISIBLE);
		}

		public void showReserveLayout() {
			switchChannelLayout.setVisibility(View.GONE);
			reserveLayout.setVisibility(View.VISIBLE);
		}

		public void hideChannelLayout() {
			switchChannelLayout.setVisibility(View.GONE);
		}

		public void hidePhoneIcon() {
			phoneIcon.setVisibility(View.GONE);
		}

		public void showPhoneIcon() {
			phoneIcon.setVisibility(View.VISIBLE);
		}

		public void hideVoteIcon() {
			voteIcon.setVisibility(View.GONE);
		}

		public void showVoteIcon() {
			voteIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fades an image in the first time its URI finishes loading and shows later loads at once; the
	 * remembered URIs last as long as the adapter.
	 */
	class FadeInImageListener extends SimpleImageLoadingListener {
		List<String> displayedUris = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedUris.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedUris.add(imageUri);
				}
			}
		}
	}
}
