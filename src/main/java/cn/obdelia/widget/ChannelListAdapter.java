package cn.obdelia.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.obdelia.ScreenConfig;
import cn.obdelia.datamodel.PlayChannel;

import java.util.ArrayList;

import totem.util.DensityUtil;

/**
 * Channel list of the in-app players: the channel names in a panel along the right edge of the
 * full-screen player, the playing channel (selectedIndex) in red. refresh shows the panel with the
 * current list; picking a channel closes it and tells the player which one.
 */
public class ChannelListAdapter extends BaseAdapter {

	/**
	 * Told the position of the channel picked in the panel.
	 */
	public interface OnChannelSelectListener {
		void onChannelSelected(int position);
	}

	/**
	 * Position of the playing channel, -1 for none. Static, so every panel marks the same one.
	 */
	public static int selectedIndex = -1;

	private static final int SELECTED_COLOR = Color.parseColor("#e02e17");

	private final Context context;

	private ArrayList<PlayChannel> channels = new ArrayList<PlayChannel>();

	private OnChannelSelectListener selectListener;

	private PopupWindow panel;

	public ChannelListAdapter(Context context) {
		this.context = context;
	}

	public void setChannels(ArrayList<PlayChannel> channels) {
		this.channels = channels;
	}

	public void setOnChannelSelectListener(OnChannelSelectListener listener) {
		this.selectListener = listener;
	}

	/**
	 * Shows the panel, or updates it when already shown, with the current channels and
	 * selectedIndex; the playing channel is scrolled into view.
	 */
	public void refresh() {
		if (panel == null) {
			panel = createPanel();
		}
		notifyDataSetChanged();
		ListView listView = (ListView) panel.getContentView();
		if (selectedIndex >= 0 && selectedIndex < channels.size()) {
			listView.setSelection(selectedIndex);
		}
		if (!panel.isShowing()) {
			View anchor = ((Activity) context).getWindow().getDecorView();
			panel.showAtLocation(anchor, Gravity.RIGHT | Gravity.TOP, 0, 0);
		}
	}

	/**
	 * Closes the panel if it is shown.
	 */
	public void collapse() {
		if (panel != null && panel.isShowing()) {
			panel.dismiss();
		}
	}

	/**
	 * A third of the long screen side wide, full height; a tap outside closes it.
	 */
	private PopupWindow createPanel() {
		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.parseColor("#cc000000"));
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setAdapter(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedIndex = position;
				notifyDataSetChanged();
				collapse();
				if (selectListener != null) {
					selectListener.onChannelSelected(position);
				}
			}
		});
		PopupWindow window = new PopupWindow(listView, ScreenConfig.longSide / 3,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		return window;
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public PlayChannel getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView nameView = (TextView) convertView;
		if (nameView == null) {
			nameView = new TextView(context);
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			nameView.setSingleLine();
			int padding = DensityUtil.dip2px(context, 14);
			nameView.setPadding(padding, padding, padding, padding);
		}
		nameView.setText(channels.get(position).getChannelName());
		nameView.setTextColor(position == selectedIndex ? SELECTED_COLOR : Color.WHITE);
		return nameView;
	}
}
