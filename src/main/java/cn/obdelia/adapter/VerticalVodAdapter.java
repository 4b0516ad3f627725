/*
 * Lays a flat list of programs out three per list row, using placeholder posters in the vertical
 * style. getCount rounds the row count up. getView always binds the first cell and binds the
 * second and third only when their indexes exist, hiding missing ones. Each cell's listener keeps
 * the row index, and the left, middle and right listeners add 0, 1 or 2 after multiplying by three
 * to reach openVodDetail. That method passes "type" 5 along with the id. setPrograms replaces the
 * list and addPrograms appends to it.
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

/**
 * List row i shows the flat indexes i*3, i*3+1 and i*3+2.
 */
public class VerticalVodAdapter extends VodProgramAdapter {

    /*一行显示三个*/

    private List<VodProgram> programs = new ArrayList<VodProgram>();

    /**
     * Used both to start the detail activity and to build the inflater.
     */
    private Context context;

    LayoutInflater inflater;

    private DisplayImageOptions imageOptions;

    public VerticalVodAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageForEmptyUri(R.drawable.icon_no_image_vod_v)
                .showImageOnFail(R.drawable.icon_no_image_vod_v)
                .showImageOnLoading(R.drawable.icon_no_image_vod_v)
                .build();
    }

    /**
     * position is a flat index into programs. The extra "type" 5 goes along with "vodID", unlike
     * in OnDemandVodAdapter.
     */
    void openVodDetail(int position) {
        Intent intent = new Intent();
        intent.putExtra("vodID", programs.get(position).getProgId());
        intent.putExtra("type", 5);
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
        // Rounds up. For example, 7 programs give 7/3+1 = 3 rows, 6 give 2 rows and 0 give none.
        return programs.size() % 3 == 0 ? programs.size() / 3 : programs.size() / 3 + 1;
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
        VerticalViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_homepage_ondemand_v, null);
            viewHolder = new VerticalViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (VerticalViewHolder) view.getTag();
        }

        // Index i*3 always exists, because of the rounded-up row count.
        ImageLoader.getInstance().displayImage(programs.get(i * 3 + 0).getProgImgUrl(),
                viewHolder.posterOne, imageOptions);
        // The note text is set directly with no visibility change, so a null or empty description
        // shows an empty note.
        viewHolder.noteOne.setText(programs.get(i * 3 + 0).getProgDesc());
        viewHolder.titleOne.setText(programs.get(i * 3 + 0).getProgName());
        viewHolder.rootOne.setOnClickListener(new VerticalLeftClickListener(this, i));
        // isFree == 1 hides the flag. Otherwise isLimitFree == 1 shows xian_mian and any other
        // value shows not_free.
        if (programs.get(i * 3 + 0).getIsFree() == 1) {
            viewHolder.flagOne.setVisibility(View.GONE);
        } else {
            viewHolder.flagOne.setVisibility(View.VISIBLE);
            if (programs.get(i * 3 + 0).getIsLimitFree() == 1) {
                viewHolder.flagOne.setImageResource(R.drawable.xian_mian);
            } else {
                viewHolder.flagOne.setImageResource(R.drawable.not_free);
            }
        }
        // Checks that the middle index exists. With 7 programs, row 2 has a middle index of 7,
        // which is more than 6, so the middle cell is hidden.
        if (i * 3 + 1 <= programs.size() - 1) {
            ImageLoader.getInstance().displayImage(programs.get(i * 3 + 1).getProgImgUrl(),
                    viewHolder.posterTwo, imageOptions);
            viewHolder.noteTwo.setText(programs.get(i * 3 + 1).getProgDesc());
            viewHolder.titleTwo.setText(programs.get(i * 3 + 1).getProgName());
            // VISIBLE is set again because a recycled row may have hidden this cell while it
            // showed a short last row.
            viewHolder.rootTwo.setVisibility(View.VISIBLE);
            viewHolder.rootTwo.setOnClickListener(new VerticalMiddleClickListener(this, i));
            if (programs.get(i * 3 + 1).getIsFree() == 1) {
                viewHolder.flagTwo.setVisibility(View.GONE);
            } else {
                viewHolder.flagTwo.setVisibility(View.VISIBLE);
                if (programs.get(i * 3 + 1).getIsLimitFree() == 1) {
                    viewHolder.flagTwo.setImageResource(R.drawable.xian_mian);
                } else {
                    viewHolder.flagTwo.setImageResource(R.drawable.not_free);
                }
            }
        } else {
            // INVISIBLE keeps the empty middle cell's space.
            viewHolder.rootTwo.setVisibility(View.INVISIBLE);
        }
        // Checks the right index in the same way. With 7 programs, index 8 is more than 6 on row
        // 2, so the right cell is hidden.
        if (i * 3 + 2 <= programs.size() - 1) {
            ImageLoader.getInstance().displayImage(programs.get(i * 3 + 2).getProgImgUrl(),
                    viewHolder.posterThree, imageOptions);
            viewHolder.noteThree.setText(programs.get(i * 3 + 2).getProgDesc());
            viewHolder.titleThree.setText(programs.get(i * 3 + 2).getProgName());
            // VISIBLE is restored for the same recycling reason as the middle cell.
            viewHolder.rootThree.setVisibility(View.VISIBLE);
            viewHolder.rootThree.setOnClickListener(new VerticalRightClickListener(this, i));
            if (programs.get(i * 3 + 2).getIsFree() == 1) {
                viewHolder.flagThree.setVisibility(View.GONE);
            } else {
                viewHolder.flagThree.setVisibility(View.VISIBLE);
                if (programs.get(i * 3 + 2).getIsLimitFree() == 1) {
                    viewHolder.flagThree.setImageResource(R.drawable.xian_mian);
                } else {
                    viewHolder.flagThree.setImageResource(R.drawable.not_free);
                }
            }
        } else {
            viewHolder.rootThree.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Caches the views of all three cells, found once per inflated row and kept as the view's tag.
     */
    class VerticalViewHolder {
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
        ProportionImageView posterThree;
        public TextView noteThree;
        public TextView titleThree;
        public ImageView flagThree;
        public View rootThree;

        public VerticalViewHolder(View convertView) {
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

            posterThree = (ProportionImageView) convertView.findViewById(R.id.iv_vod_pic_3);
            noteThree = (TextView) convertView.findViewById(R.id.tv_vod_note_3);
            titleThree = (TextView) convertView.findViewById(R.id.tv_vod_title_3);
            flagThree = (ImageView) convertView.findViewById(R.id.iv_vod_image_flag_3);
            rootThree = convertView.findViewById(R.id.rl_root_3);
        }
    }
}
