/*
 * Shows one cell per program in a grid, with a poster, an optional note, a title and a paid flag.
 * HotRecommendAdapter creates one for each group, passing that group's program list. Images are
 * cached in memory and on disk, with no placeholder drawables set.
 */
package cn.obdelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.datamodel.VodProgram;
import cn.obdelia.widget.ProportionImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import totem.util.StringUtil;

public class RecommendGridAdapter extends BaseAdapter {

	private List<VodProgram> programs = new ArrayList<VodProgram>();

	private Context context;

	private final DisplayImageOptions imageOptions;

	public RecommendGridAdapter(Context context, List<VodProgram> programs) {
		this.context = context;
		// Keeps the caller's list itself and does not copy it, so the grid reflects changes made
		// to that group's list.
		this.programs = programs;
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
	}

	@Override
	public int getCount() {
		return programs.size();
	}

	@Override
	public Object getItem(int i) {
		return programs.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		RecommendViewHolder viewHolder;
		if (view == null) {
			// New cells are inflated with a null parent, and recycled ones reuse the holder kept
			// in their tag.
			view = View.inflate(context, R.layout.item_gridview_vod_recommend, null);
			viewHolder = new RecommendViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (RecommendViewHolder) view.getTag();
		}

		VodProgram program = programs.get(i);
		ImageLoader.getInstance().displayImage(program.getProgImgUrl(), viewHolder.poster, imageOptions);
		// A null or empty description hides the note but keeps its space, since it uses INVISIBLE
		// rather than GONE.
		if(StringUtil.isNullOrEmpty(program.getProgDesc())){
			viewHolder.note.setVisibility(View.INVISIBLE);
		}else {
			viewHolder.note.setVisibility(View.VISIBLE);
			viewHolder.note.setText(program.getProgDesc());
		}
		viewHolder.title.setText(program.getProgName());
		// isFree == 1 hides the flag. Otherwise isLimitFree == 1 shows xian_mian and any other
		// value shows not_free.
		if (program.getIsFree() == 1) {
			viewHolder.flag.setVisibility(View.GONE);
		} else {
			viewHolder.flag.setVisibility(View.VISIBLE);
			if (program.getIsLimitFree() == 1) {
				viewHolder.flag.setImageResource(R.drawable.xian_mian);
			} else {
				viewHolder.flag.setImageResource(R.drawable.not_free);
			}
		}
		return view;
	}

	/**
	 * Holds the cell's four child views so they are found only once per inflated cell.
	 */
	static class RecommendViewHolder {
		ProportionImageView poster;
		TextView note;
		TextView title;
		ImageView flag;

		public RecommendViewHolder(View view) {
			poster = (ProportionImageView) view.findViewById(R.id.iv_vod_pic);
			note = (TextView) view.findViewById(R.id.tv_vod_note);
			title = (TextView) view.findViewById(R.id.tv_vod_title);
			flag = (ImageView) view.findViewById(R.id.iv_vod_image_flag);

		}
	}
}
