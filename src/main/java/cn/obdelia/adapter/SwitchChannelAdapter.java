/*
 * Draws one grid of channel tiles for SwitchChannelFragment, with the channel type choosing its
 * list. Type 0 is the common-use grid: it has an add/save button after its valid channels, and in
 * editing mode it shows delete badges wired to ChannelDeleteListener. Other types dim channels
 * that are already common-use, unless dimCommonUse is set. getCount pads the fragment's list with
 * empty entries to full rows of four, and those tiles are drawn hidden. The fragment owns the
 * channel lists and the valid counts, and the adapter mutates those lists in place.
 */
package cn.obdelia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.fragment.SwitchChannelFragment;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.widget.TagsGridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import totem.util.StringUtil;

public class SwitchChannelAdapter extends BaseAdapter {
	/**
	 * The fragment that owns the channel lists. ChannelDeleteListener reaches it through this
	 * field.
	 */
	SwitchChannelFragment channelManager;
	private Context context;
	private TagsGridView gridView;
	/**
	 * When true, non-common grids skip the dimming branch, and tiles keep the alpha they were last
	 * given.
	 */
	private boolean dimCommonUse = false;
	private ChannelImageListener imageListener = new ChannelImageListener();
	private boolean editing = false;
	private int channelType;

	/**
	 * Set through setPositions: the tile at visiblePosition is forced visible and the one at
	 * hiddenPosition is made INVISIBLE. Both are -1 until then, which matches no position.
	 */
	private int hiddenPosition = -1;
	private int visiblePosition = -1;

	public SwitchChannelAdapter(Context context,
			SwitchChannelFragment channelManager, int channelType,
			TagsGridView gridView) {
		super();
		this.context = context;
		this.channelManager = channelManager;
		this.channelType = channelType;
		// When the common-use list holds no more entries than valid channels, a ChannelInfo(true)
		// is appended to back the add/save button slot that getView draws at index
		// countValidChannels(0).
		if ((channelType == 0)
				&& (channelManager.countValidChannels(0) == channelManager
                .getChannels(
                        channelType).size())) {// 判断常用频道是否有操作按钮
			channelManager.getChannels(channelType).add(new ChannelInfo(true));
		}
		this.gridView = gridView;
	}

	public void setPositions(int fstPos, int lstPos) {
		visiblePosition = fstPos;
		hiddenPosition = lstPos;
	}

	public void setDimCommonUse(boolean dimCommonUse) {
		this.dimCommonUse = dimCommonUse;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
	}

	@Override
	public int getCount() {
		// Pads up to a multiple of 4 so that the last grid row is full. Each step also appends a
		// ChannelInfo(false) to the backing list while it is shorter than the padded count. For
		// example, 6 channels plus the button gives 7, then 8 with one filler.
		int count = channelManager.countValidChannels(channelType);
		if (channelType == 0) {
			count++;
		}
		while ((count % 4) != 0) {
			count++;
			if (channelManager.getChannels(channelType).size() < count) {
				channelManager.getChannels(channelType)
						.add(new ChannelInfo(false));// 添加空对象补满一行
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Indexes the fragment's list directly, which getCount has padded up to the returned
		// count.
		return channelManager.getChannels(channelType).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		SwitchChannelHolder holder = null;
		if (v == null) {
			v = View.inflate(context, R.layout.item_switch_channel, null);
			holder = new SwitchChannelHolder(v);
			v.setTag(holder);
		} else {
			holder = (SwitchChannelHolder) v.getTag();
		}
		if ((channelType != 0)
				&& (!dimCommonUse)) {// 将非常用频道与常用频道相同的频道显示为淡色
			// Looks up the channel by id across the fragment, so its common-use flag decides the
			// dimming. API 11 and up uses view alpha; older devices use the ImageView int alpha
			// and a translucent text color.
			ChannelInfo otherChannel = channelManager.findChannelById(channelManager
					.getChannels(channelType).get(position).getChannelId());

			if (otherChannel.isCommonUse()) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					holder.iconView.setAlpha(0.234f);
					holder.nameView.setAlpha(0.123f);
				} else {
					holder.iconView.setAlpha(60);
					holder.nameView.setTextColor(0x35000000);
				}
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					holder.iconView.setAlpha(1f);
					holder.nameView.setAlpha(1f);
				} else {
					holder.iconView.setAlpha(255);
					holder.nameView.setTextColor(0xff000000);
				}
			}
		}
		// Filler entries have no name, so they get empty text but stay VISIBLE. hideViews later
		// hides them by position.
		if (!StringUtil.isNullOrEmpty(channelManager
				.getChannels(channelType).get(position).getChannelName())) { // 频道名
			holder.nameView.setVisibility(View.VISIBLE);
			holder.nameView.setText(channelManager.getChannels(channelType)
					.get(position).getChannelName());
		} else {
			holder.nameView.setVisibility(View.VISIBLE);
			holder.nameView.setText("");
		}

		String channelId = channelManager.getChannels(channelType).get(position).getChannelId();
		// The icon URL comes from the ChannelManager singleton by channel id, not from the
		// fragment's entry.
		String iconUrl = ChannelManager.getInstance()
				.getChannelById(channelId).getImgUrlM();// 频道图标url
		holder.iconView.clearAnimation();
		if (!TextUtils.isEmpty(iconUrl)) { // 频道图标
			holder.iconView.setVisibility(View.VISIBLE);
			// The holder remembers the last URL it showed, so rebinding the same channel skips a
			// reload and avoids a flicker.
			if (!iconUrl.equals(holder.iconUrl)) {
				ImageLoader.getInstance().displayImage(iconUrl,
						holder.iconView, imageListener);
			}
		} else {
			holder.iconView.setVisibility(View.GONE);
		}

		String isHd = channelManager.getChannels(channelType).get(position)
				.getIsHd();
		// Only the exact string "1" shows the HD badge; empty or any other value hides it.
		if (!TextUtils.isEmpty(isHd) && isHd.equals("1")) { // 是否高清
			holder.hdView.setVisibility(View.VISIBLE);
		} else {
			holder.hdView.setVisibility(View.GONE);
		}

		// The button slot sits right after the last valid channel. Example: with 6 valid channels
		// it is at position 6, and editing switches its icon and label from add to save.
		if ((channelType == 0)
				&& (position == channelManager.countValidChannels(0))) { // 添加、完成按钮
			holder.iconView.setVisibility(View.VISIBLE);
			if (editing) {
				holder.iconView.setImageResource(R.drawable.icon_add_channel_close);
				holder.nameView.setText("保存修改");
			} else {
				holder.iconView.setImageResource(R.drawable.icon_add_channel);
				holder.nameView.setText("添加频道");
			}
		}
		if ((channelType == 0)
				&& (position < channelManager.countValidChannels(0))) { // 常用频道删除按钮
			if (editing) {
				holder.deleteView.setVisibility(View.VISIBLE);
			} else {
				holder.deleteView.setVisibility(View.GONE);
			}
			holder.deleteView
					.setOnClickListener(new ChannelDeleteListener(this, position));
		} else {
			holder.deleteView.setVisibility(View.GONE);
		}
		// For type 0 hiding starts one past countValidChannels(0), so the button is not hidden.
		if (position >= channelManager.countValidChannels(channelType) + (channelType == 0 ? 1 : 0)) {
			// Filler positions have all their child views hidden, so the padded tiles leave blank
			// cells.
			holder.hideViews();
		}
		// The final else resets tiles to VISIBLE, because a recycled view may have been made
		// INVISIBLE at an earlier hiddenPosition.
		if (position == visiblePosition) {
			v.setVisibility(View.VISIBLE);
		} else if (position == hiddenPosition) {
			v.setVisibility(View.INVISIBLE);
		} else {
			v.setVisibility(View.VISIBLE);
		}
		// Recorded after the load decision so the next bind of this view can compare against it.
		holder.iconUrl = iconUrl;
		return v;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	private static class ChannelImageListener extends
			SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so every adapter instance shares one record of URLs already
		 * shown. Entries are never removed.
		 */
		static final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only the first completed load of a URL fades in over 500 ms; later loads of that
				// URL appear without animation.
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}

	/**
	 * Besides caching the views, stores the icon URL this view last showed, for the reload check
	 * in getView.
	 */
	private class SwitchChannelHolder {
		String iconUrl;
		TextView nameView;
		ImageView iconView;
		ImageView hdView;
		ImageView deleteView;

		public SwitchChannelHolder(View v) {
			nameView = (TextView) v.findViewById(R.id.tv_switch_channel_name);
			iconView = (ImageView) v.findViewById(R.id.iv_switch_channel_icon);
			hdView = (ImageView) v.findViewById(R.id.iv_switch_hd);
			deleteView = (ImageView) v.findViewById(R.id.iv_delete_channel);
		}

		public void hideViews() {
			nameView.setVisibility(View.GONE);
			iconView.setVisibility(View.GONE);
			hdView.setVisibility(View.GONE);
			deleteView.setVisibility(View.GONE);
		}
	}
}
