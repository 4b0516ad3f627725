/*
 * Lists groups of recommended programs. Each row shows a type title, a more icon and a nested grid
 * backed by RecommendGridAdapter over that group's programs. Tapping the title or the icon
 * broadcasts "jumptothevodclassify" with the group's type name. Tapping a grid cell comes back
 * through HotGridItemClickListener to openProgramDetail, which opens a detail screen. setPrograms
 * fills a list the adapter owns, and every listener is rebuilt on each bind, so it reads the group
 * now shown in that row.
 */
package cn.obdelia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.R;
import cn.obdelia.abjs.VodDetailActivity;
import cn.obdelia.activity.CommonVodDetailActivity;
import cn.obdelia.common.net.VodProgRecoResponse;
import cn.obdelia.widget.TagsGridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class HotRecommendAdapter extends BaseAdapter {

    /**
     * getPrograms returns this list itself, not a copy, so a caller's changes reach the adapter
     * directly.
     */
    private List<VodProgRecoResponse.VodProgs> programs = new ArrayList<VodProgRecoResponse.VodProgs>();

    /**
     * Package-private so that the title and more listeners can send their broadcasts through it.
     */
    Context context;

    LayoutInflater inflater;

    private DisplayImageOptions imageOptions;

    public HotRecommendAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageForEmptyUri(R.drawable.icon_no_image_vod_h)
                .showImageOnFail(R.drawable.icon_no_image_vod_h)
                .showImageOnLoading(R.drawable.icon_no_image_vod_h)
                .build();
    }

    public List<VodProgRecoResponse.VodProgs> getPrograms() {
        return programs;
    }

    /**
     * i is the group row and j is the program within that group's grid. "position" is j plus the
     * sizes of groups 0 to i-1. For example, with groups of 4, i=2 and j=1 give 8+1=9, and for i
     * of 0 it is j alone. The same id is sent as both vodID and programId.
     */
    public void openProgramDetail(int i, int j) {
        Intent intent = new Intent();
        intent.putExtra("vodID", programs.get(i).getVodProgs().get(j).getProgId());
        int itemCount = 0;
        for (int k = 0; k < i; k++) {
            itemCount = itemCount + programs.get(k).getVodProgs().size();
        }
        intent.putExtra("type", 4);
        intent.putExtra("position", itemCount + j);
        intent.putExtra("programId", programs.get(i).getVodProgs().get(j).getProgId());
        // Only the area type "commons" opens CommonVodDetailActivity. Any other value, null
        // included, opens VodDetailActivity, because equals is called on the constant.
        if ("commons".equals(App.getPreferences().getAreaType())) {
            intent.setClass(context, CommonVodDetailActivity.class);
        } else {
            intent.setClass(context, VodDetailActivity.class);
        }
        context.startActivity(intent);
    }

    public void setPrograms(List<VodProgRecoResponse.VodProgs> programs) {
        // Clearing and then calling addAll copies the element references into the owned list, so
        // later changes to the caller's list do not show here. A null argument throws at addAll.
        // The adapter is not told to refresh.
        if (this.programs.size() != 0) {
            this.programs.clear();
        }
        this.programs.addAll(programs);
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
        HotViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_homepage_ondemand_hot, null);
            viewHolder = new HotViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (HotViewHolder) view.getTag();
        }

        VodProgRecoResponse.VodProgs vodProgs = programs.get(i);
        viewHolder.typeTitle.setText(vodProgs.getType_name());
        // The listeners and the grid adapter are created anew on every bind. A recycled row
        // therefore never keeps a listener or grid data from the group it showed before.
        HotTypeTitleClickListener listener = new HotTypeTitleClickListener(this, vodProgs);
        viewHolder.typeTitle.setOnClickListener(listener);
        HotTypeMoreClickListener moreClickListener = new HotTypeMoreClickListener(this, vodProgs);
        viewHolder.moreIcon.setOnClickListener(moreClickListener);
        RecommendGridAdapter adapter = new RecommendGridAdapter(context, vodProgs.getVodProgs());
        viewHolder.gridView.setAdapter(adapter);
        // Row index i is passed so openProgramDetail knows which group the tapped cell belongs to.
        HotGridItemClickListener itemClickListener = new HotGridItemClickListener(this, i);
        viewHolder.gridView.setOnItemClickListener(itemClickListener);

        return view;
    }

    /**
     * Holds the three child views found once per inflated row and stored as the view's tag, so a
     * recycled row skips findViewById.
     */
    static class HotViewHolder {
        TextView typeTitle;
        ImageView moreIcon;
        TagsGridView gridView;

        public HotViewHolder(View convertView) {
            typeTitle = (TextView) convertView.findViewById(R.id.tt_recommend_title);
            moreIcon = (ImageView) convertView.findViewById(R.id.iv_recommend_title);
            gridView = (TagsGridView) convertView.findViewById(R.id.gv_vod_recommend);
        }

    }
}
