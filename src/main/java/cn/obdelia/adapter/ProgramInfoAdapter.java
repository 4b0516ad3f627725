/*
 * Builds the grid of action buttons on a program info screen from eight fixed title and icon
 * slots, dropping those whose feature is off. Setters only store counts and flags; nothing changes
 * until notifyDataSetChanged, which this class overrides to rerun refreshFunctions before
 * redrawing. getView styles the hotline and paid-scan entries with spans, and every cell gets a
 * ProgramInfoClickListener that reports the tapped title to the registered FunctionClickCallback.
 */
package cn.obdelia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.datamodel.ProgramInfoFunc;
import cn.obdelia.widget.ProgramInfoTextView;

import java.util.ArrayList;

import totem.util.StringUtil;

public class ProgramInfoAdapter extends BaseAdapter {

	/**
	 * Package-private because ProgramInfoClickListener reads titles from it by position; it holds
	 * only the visible entries, in slot order.
	 */
	ArrayList<ProgramInfoFunc> functions = new ArrayList<ProgramInfoFunc>();
	private boolean hideBroadcastTime;
	private boolean showScan;
	private int reduceAmount = 0;
	private int groupBuyCount = 0;
	private int extraCount = 0;
	private boolean inviteVisible = false;
	private Context context;
	/**
	 * Parallel to iconIds: index i of one pairs with index i of the other, and refreshFunctions
	 * rewrites entries 1 to 6 in place while 0 and 7 are never blanked.
	 */
	private String[] titles = { "节目详情", "播出时间", "选集", "邀请TA看","扫一扫","同款购", "热线", "分享"};
	private int[] iconIds = { R.drawable.icon_program_detail, R.drawable.icon_program_time, R.drawable.icon_program_choose, R.drawable.icon_program_add,R.drawable.icon_program_check,R.drawable.icon_program_shop, R.drawable.icon_program_tel, R.drawable.icon_program_share, };
	private int scanPrice = 0;
	private int episodeCount;
	FunctionClickCallback listener = null;

	public ProgramInfoAdapter(Context context, boolean hideBroadcastTime,
			boolean showScan) {
		this.hideBroadcastTime = hideBroadcastTime;
		this.showScan = showScan;
		this.context = context;
		refreshFunctions();
	}

	// empty titles are left out of the list
	private void refreshFunctions() {
		// Example: a groupBuyCount of 3 yields "同款购 3"; the click listener later strips the count.
		if (groupBuyCount == 0) {
			titles[5] = "";
		} else {
			titles[5] = "同款购 " + groupBuyCount;
		}

		// Scan needs both the constructor flag and a nonzero price or extra count.
		if (showScan && (scanPrice != 0||extraCount != 0)) {
			titles[4] = "扫一扫";
		} else {
			titles[4] = "";
		}
		if (!inviteVisible) {
			titles[3] = "";
		} else {
			titles[3] = "邀请TA看";
		}
		if (reduceAmount == 0) {
			titles[6] = "";
		} else {
			// Example: reduceAmount 5 gives "热线 减5元"; getView styles everything from index 3,
			// which is the "减5元" part.
			titles[6] = "热线 " + "减" + reduceAmount + "元";
		}

		if (episodeCount == 0) {
			titles[2] = "";
		} else {
			titles[2] = "选集";
		}
		
		if (hideBroadcastTime) {
			titles[1] = "";
		} else {
			titles[1] = "播出时间";
		}

		// Every slot is built, but only non-empty titles are added, so list positions shift left
		// past hidden slots while each entry keeps its own icon id.
		functions.clear();
		for (int i = 0; i < titles.length; i++) {
			ProgramInfoFunc function = new ProgramInfoFunc();
			function.setIconId(iconIds[i]);
			function.setTitle(titles[i]);
			if (!StringUtil.isNullOrEmpty(titles[i])) {
				functions.add(function);
			}
		}
	}

	/**
	 * Sets the icon above the text at its minimum size; a zero id skips the icon, and a null title
	 * keeps text already set, which the span branches in getView rely on.
	 */
	private void bindTitle(TextView holder, String title, int textId) {
		if (textId != 0) {
			Drawable d = context.getResources().getDrawable(textId);
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			holder.setCompoundDrawables(null, d, null, null);
		}
		if (title != null) {
			holder.setText(title);
		}
	}

	public void setReduceAmount(int reduceAmount) {
		this.reduceAmount = reduceAmount;
	}

	public void setListener(FunctionClickCallback listener) {
		this.listener = listener;
	}

	public void setInviteVisible(boolean inviteVisible) {
		this.inviteVisible = inviteVisible;
	}

	public void setGroupBuyCount(int groupBuyCount) {
		this.groupBuyCount = groupBuyCount;
	}

	public void setExtraCount(int extraCount){
		this.extraCount = extraCount;
	}

	public void setScanPrice(int scanPrice) {
		this.scanPrice = scanPrice;
	}

	public void setEpisodeCount(int count) {
		this.episodeCount = count;
	}

	public interface FunctionClickCallback {
		void onFunctionClick(String title);
	}

	@Override
	public int getCount() {
		return functions.size();	
	}

	@Override
	public Object getItem(int position) {
		return functions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		if (position == 4){
			return 1;
		}
		return 0;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ProgramInfoHolder holder = new ProgramInfoHolder();
			convertView = View.inflate(context,R.layout.item_program_info_ninty, null);
			holder.titleView = (ProgramInfoTextView) convertView.findViewById(R.id.tv_program_info_ninety);
			convertView.setTag(holder);
		}

		ProgramInfoHolder holder = (ProgramInfoHolder) convertView.getTag();
		String title = functions.get(position).getTitle();

		// "热线 " is three characters, so the spans from index 3 to the end cover only the reduction
		// text: 11dp size, white foreground, red background.
		if (title != null && title.contains("热线")) {
			SpannableString span = new SpannableString(title);
			int len = title.length();
			ForegroundColorSpan sizeSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.white_fff));
			BackgroundColorSpan bgSpan = new BackgroundColorSpan(context.getResources().getColor(R.color.btn_red));
			span.setSpan(new AbsoluteSizeSpan(11, true), 3, len,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(sizeSpan, 3, len, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			span.setSpan(bgSpan, 3, len, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			holder.titleView.setIncludeFontPadding(false);
			holder.titleView.setText(span);

			// The hotline icon is taken from slot 6 directly rather than from the entry.
			bindTitle(holder.titleView, null, iconIds[6]);
			
		} else if (title != null && title.contains("扫一扫") && scanPrice != 0) {
			// The leading "*" is a placeholder character that the ImageSpan below replaces with
			// the price badge drawable.
			SpannableStringBuilder builder = new SpannableStringBuilder("*" + title);
			Drawable blueBtn = context.getResources().getDrawable(
					R.drawable.icon_program_price);
			blueBtn.setBounds(0, 0, blueBtn.getMinimumWidth(),
					blueBtn.getMinimumHeight());
			ImageSpan imageSpan = new ImageSpan(blueBtn,
					ImageSpan.ALIGN_BOTTOM);
			builder.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.titleView.setIncludeFontPadding(false);
			holder.titleView.setText(builder);

			bindTitle(holder.titleView, null,functions.get(position).getIconId());
		} else {
			bindTitle(holder.titleView, functions.get(position).getTitle(),functions.get(position).getIconId());
		}

		convertView.setOnClickListener(new ProgramInfoClickListener(this,position));
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuild first so the redraw sees the new entry list and count.
		refreshFunctions();
		super.notifyDataSetChanged();
	}

	public class ProgramInfoHolder {
		public ProgramInfoTextView titleView;
	}
}
