/*
 * Lays a flat list of programs out two per list row, with a placeholder image while a poster
 * loads, when its URL is empty or when loading fails. getCount rounds the row count up. getView
 * always binds the left cell and binds the right cell only when that index exists, hiding it
 * otherwise. Each cell's click listener keeps the row index and turns it back into a flat index
 * before calling openVodDetail. That method picks the detail activity from the area type.
 * setPrograms replaces the list and addPrograms appends pages to it.
 */
package cn.obdelia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.R;
import cn.obdelia.abjs.VodDetailActivity;
import cn.obdelia.activity.CommonVodDetailActivity;
import cn.obdelia.datamodel.VodProgram;
import cn.obdelia.widget.ProportionImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import totem.util.StringUtil;

public class OnDemandVodAdapter extends VodProgramAdapter {

    /**
     * A flat list owned by the adapter. List row i shows indexes i*2 and i*2+1.
     */
    private List<VodProgram> programs = new ArrayList<VodProgram>();

    private Context context;

    LayoutInflater inflater;

    private DisplayImageOptions imageOptions;

    public OnDemandVodAdapter(Context context) {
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

    /**
     * position is a flat index into programs, not a row. Only "vodID" is sent here, with no "type"
     * extra.
     */
    void openVodDetail(int position) {
        Intent intent = new Intent();
        intent.putExtra("vodID", programs.get(position).getProgId());
        if ("commons".equals(App.getPreferences().getAreaType())) {
            intent.setClass(context, CommonVodDetailActivity.class);
        } else {
            intent.setClass(context, VodDetailActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    public List<VodProgram> getPrograms() {
        return programs;
    }

    @Override
    public void setPrograms(List<VodProgram> programs) {
        if (this.programs.size() != 0) {
            this.programs.clear();
        }
        this.programs.addAll(programs);
    }

    @Override
    public void addPrograms(List<VodProgram> programs) {
        if (programs != null)
            this.programs.addAll(programs);
    }

    @Override
    public int getCount() {
        // Rounds up so an odd count gets a half-filled last row. For example, 5 programs give
        // 5/2+1 = 3 rows, 4 give 2 rows and 0 give none.
        return programs.size() % 2 == 0 ? programs.size() / 2 : programs.size() / 2 + 1;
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
        OnDemandViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_homepage_ondemand, null);
            viewHolder = new OnDemandViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (OnDemandViewHolder) view.getTag();
        }

        // The left index i*2 always exists, because getCount rounds up, so it needs no bounds
        // check.
        ImageLoader.getInstance().displayImage(programs.get(i * 2 + 0).getProgImgUrl(),
                viewHolder.posterOne, imageOptions);
        // INVISIBLE rather than GONE keeps the note's space in the layout when the description is
        // null or empty.
        if (!StringUtil.isNullOrEmpty(programs.get(i * 2 + 0).getProgDesc())) {
            viewHolder.noteOne.setVisibility(View.VISIBLE);
            viewHolder.noteOne.setText(programs.get(i * 2 + 0).getProgDesc());
        } else {
            viewHolder.noteOne.setVisibility(View.INVISIBLE);
        }
        viewHolder.titleOne.setText(programs.get(i * 2 + 0).getProgName());
        viewHolder.rootOne.setOnClickListener(new OnDemandLeftClickListener(this, i));
        // isFree == 1 hides the flag. Otherwise isLimitFree == 1 shows the xian_mian drawable and
        // any other value shows not_free.
        if (programs.get(i * 2 + 0).getIsFree() == 1) {
            viewHolder.flagOne.setVisibility(View.GONE);
        } else {
            viewHolder.flagOne.setVisibility(View.VISIBLE);
            if (programs.get(i * 2 + 0).getIsLimitFree() == 1) {
                viewHolder.flagOne.setImageResource(R.drawable.xian_mian);
            } else {
                viewHolder.flagOne.setImageResource(R.drawable.not_free);
            }
        }
        // Checks that the right index exists. With 5 programs, row 2 has a right index of 5, which
        // is more than 4, so the right cell is hidden.
        if (i * 2 + 1 <= programs.size() - 1) {
            ImageLoader.getInstance().displayImage(programs.get(i * 2 + 1).getProgImgUrl(),
                    viewHolder.posterTwo, imageOptions);
            if (!StringUtil.isNullOrEmpty(programs.get(i * 2 + 1).getProgDesc())) {
                viewHolder.noteTwo.setVisibility(View.VISIBLE);
                viewHolder.noteTwo.setText(programs.get(i * 2 + 1).getProgDesc());
            } else {
                viewHolder.noteTwo.setVisibility(View.INVISIBLE);
            }
            viewHolder.titleTwo.setText(programs.get(i * 2 + 1).getProgName());
            // VISIBLE is set again because a recycled row may have been a half-filled last row
            // with this cell hidden.
            viewHolder.rootTwo.setVisibility(View.VISIBLE);
            viewHolder.rootTwo.setOnClickListener(new OnDemandRightClickListener(this, i));
            if (programs.get(i * 2 + 1).getIsFree() == 1) {
                viewHolder.flagTwo.setVisibility(View.GONE);
            } else {
                viewHolder.flagTwo.setVisibility(View.VISIBLE);
                if (programs.get(i * 2 + 1).getIsLimitFree() == 1) {
                    viewHolder.flagTwo.setImageResource(R.drawable.xian_mian);
                } else {
                    viewHolder.flagTwo.setImageResource(R.drawable.not_free);
                }
            }
        } else {
            // INVISIBLE keeps the empty right cell's space.
            viewHolder.rootTwo.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Caches both cells' views, found once per inflated row and kept as the view's tag.
     */
    class OnDemandViewHolder {
        ProportionImageView posterOne;
        public TextView noteOne;
        public TextView titleOne;
        public ImageView flagOne;
        public View rootOne;
        ProportionImageView posterTwo;
        public TextView noteTwo;
        public TextView titleTwo;
        public ImageView flagTwo;
        public View rootTwo;

        public OnDemandViewHolder(View convertView) {
            posterOne = (ProportionImageView) convertView.findViewById(R.id.iv_vod_pic_1);
            noteOne = (TextView) convertView.findViewById(R.id.tv_vod_note_1);
            titleOne = (TextView) convertView.findViewById(R.id.tv_vod_title_1);
            flagOne = (ImageView) convertView.findViewById(R.id.iv_vod_image_flag_1);
            rootOne = convertView.findViewById(R.id.rl_root_1);

            posterTwo = (ProportionImageView) convertView.findViewById(R.id.iv_vod_pic_2);
            noteTwo = (TextView) convertView.findViewById(R.id.tv_vod_note_2);
            titleTwo = (TextView) convertView.findViewById(R.id.tv_vod_title_2);
            flagTwo = (ImageView) convertView.findViewById(R.id.iv_vod_image_flag_2);
            rootTwo = convertView.findViewById(R.id.rl_root_2);
        }
    }

}
