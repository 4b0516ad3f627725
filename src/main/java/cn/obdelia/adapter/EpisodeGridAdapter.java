/*
 * Builds one TextView per episode in code, with no layout file, so a grid can show episode
 * choices. Checked episodes get a highlighted background with white text, and the others get a
 * gray background with dark gray text. The style string picks the layout. "1" centers the text and
 * shows getEpisodeDisp. "2" centers it vertically, adds 7dp side padding and shows getEpisodeName.
 * Any other value keeps the name with default gravity. setEpisodes only swaps the list reference
 * and does not refresh the grid itself.
 */
package cn.obdelia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.datamodel.VodProgEpisode;

import java.util.List;

import totem.util.DensityUtil;

public class EpisodeGridAdapter extends BaseAdapter {

	private List<VodProgEpisode> episodes;

	private Context context;

	private String style;

	public EpisodeGridAdapter(String style, Context context,
			List<VodProgEpisode> episodes) {
		this.episodes = episodes;
		this.context = context;
		this.style = style;
	}

	public void setEpisodes(List<VodProgEpisode> episodes) {
		this.episodes = episodes;
	}

	@Override
	public int getCount() {
		return episodes.size();
	}

	@Override
	public Object getItem(int i) {
		return episodes.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// A new view gets its size and text size only here. A recycled view already has them, so
		// the steps below must set everything that changes per episode.
		if (view == null) {
			view = new TextView(context);
			view.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					DensityUtil.dip2px(40.0F)));
			((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
		}

		// Colours are set on every bind, not only on creation, because a recycled view still
		// carries the colours of the episode it showed before.
		if (episodes.get(i).isChecked()) {
			((TextView) view).setBackgroundResource(R.drawable.shape_tvon_bg);
			((TextView) view).setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			((TextView) view).setBackgroundResource(R.drawable.shape_gray_bg);
			((TextView) view).setTextColor(Color.rgb(74, 74, 74));
		}

		((TextView) view).setText(episodes.get(i).getEpisodeName());

		// The name set just above stays for any style other than "1" or "2". Style "1" replaces it
		// with the display text.
		if ("1".equals(style)) {
			((TextView) view).setGravity(Gravity.CENTER);
			((TextView) view).setText(episodes.get(i).getEpisodeDisp());
		} else if ("2".equals(style)) {
			((TextView) view).setGravity(Gravity.CENTER_VERTICAL);
			((TextView) view).setPadding(DensityUtil.dip2px(context, 7.0F), 0,
					DensityUtil.dip2px(context, 7.0F), 0);
			((TextView) view).setText(episodes.get(i).getEpisodeName());
		}
		return view;
	}
}
