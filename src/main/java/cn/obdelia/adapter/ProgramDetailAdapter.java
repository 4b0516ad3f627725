/*
 * Shows a list of channel program entries, each with a scaled image, the channel name and a time
 * line. With showProgress set, it shows the time elapsed since the start, the program name and a
 * bar whose width follows the share of the slot already played. Otherwise it shows the time until
 * the start and hides the name and the bar. The adapter uses the caller's list directly rather
 * than a copy.
 */
package cn.obdelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.datamodel.ProgramInfoForChannel;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import totem.util.LogUtil;
import cn.obdelia.util.RelativeTimeFormatter;

public class ProgramDetailAdapter extends BaseAdapter {

    private Context context;
    private ImageLoader imageLoader;
    /**
     * The constructor replaces this empty list with the caller's list itself.
     */
    private List<ProgramInfoForChannel> programs = new ArrayList<ProgramInfoForChannel>();
    private DisplayImageOptions displayOptions;
    /**
     * Set only in the constructor, so every row of an adapter takes the same branch in getView.
     * The upcoming branch can hide views without the progress branch making them visible again.
     */
    private boolean showProgress;
    /**
     * The ratio of screen width to 640; image sizes and the bar margin are multiplied by it. A
     * 1080-pixel-wide screen gives 1.6875.
     */
    private float scale;

    public ProgramDetailAdapter(Context cxt, List<ProgramInfoForChannel> data, boolean showProgress) {
        context = cxt;
        programs = data;
        this.showProgress = showProgress;
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder().cacheOnDisc().build();
        scale = 1F * AppConfig.screenWidth / 640F;
    }

    @Override
    public int getCount() {
        return programs.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing; a negative position
        // still throws.
        if (position < programs.size())
            return programs.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        ViewHolder holderView = null;
        // Only a new row builds a holder; the tag is then read back on both paths.
        if (cv == null) {
            cv = LayoutInflater.from(context).inflate(R.layout.item_dialog_program_detail_, parent, false);
            holderView = new ViewHolder(cv);
            cv.setTag(holderView);
        }
        holderView = (ViewHolder) cv.getTag();
        ProgramInfoForChannel program = programs.get(position);
        int h = program.getImgHeightM();
        int w = program.getImgWidthM();
        // The image is sized from the program's M width and height times scale. For example,
        // 300×200 at scale 1.6875 becomes 506×337, because the int casts truncate.
        holderView.image.setLayoutParams(new LinearLayout.LayoutParams((int) (w * scale), (int) (h * scale)));
        imageLoader.displayImage(program.getImgUrlM(), holderView.image, displayOptions);
        holderView.channelName.setText(program.getChannelName());
        long startTime = program.getStartTime();
        long curTime = System.currentTimeMillis();
        long endTime = program.getEndTime();
        if (showProgress) {
            // Called with (now, start) here and (start, now) in the other branch, to match the
            // "已经播出…" and "…后播出" wordings.
            String zone = RelativeTimeFormatter.formatTimeAgo(curTime, startTime);
            LogUtil.d("test", "zone " + zone);
            // "刚刚" is replaced by a fixed one-minute label instead of being shown as it is.
            if ("刚刚".equals(zone)) {
                holderView.timeText.setText("已播出1分钟");
            } else {
                holderView.timeText.setText("已经播出" + zone);
            }
            // The share of the slot that has passed: a 60-minute slot that is 15 minutes in gives
            // 0.25. The value is not clamped, so it is negative before the start and above 1 after
            // the end. Equal start and end times give a float division by zero, which yields NaN
            // or infinity.
            float progressRatio = (float) (curTime - startTime) / (float) (endTime - startTime);
            // Bar width is the screen width minus 30 scaled pixels, times the share. For example,
            // width 1080, scale 1.6875 and share 0.25 give (1080 − 50.625) × 0.25 ≈ 257 pixels.
            float s = (AppConfig.screenWidth - scale * 30) * progressRatio;
            RelativeLayout.LayoutParams pRate = (RelativeLayout.LayoutParams) holderView.progressRate.getLayoutParams();
            pRate.width = (int) s;
            holderView.progressRate.setLayoutParams(pRate);
            holderView.programName.setText(program.getProgramName());
        } else {
            String zone = RelativeTimeFormatter.formatTimeAgo(startTime, curTime);
            if ("刚刚".equals(zone)) {
                holderView.timeText.setText("即将播出");
            } else {
                holderView.timeText.setText(zone + "后播出");
            }
            holderView.progressBg.setVisibility(View.GONE);
            holderView.programName.setVisibility(View.GONE);
            holderView.progressRate.setVisibility(View.GONE);
        }
        return cv;
    }

    /**
     * Looks up the row's views once, when the row is inflated.
     */
    private class ViewHolder {
        public TextView channelName;
        public ImageView image;
        public TextView timeText;
        public TextView programName;
        public LinearLayout progressBg;
        public View progressRate;

        public ViewHolder(View view) {
            this.image = (ImageView) view.findViewById(R.id.iv_program_detail_dialog_item);
            this.channelName = (TextView) view.findViewById(R.id.tv_program_detail_dialog_item_name);
            this.timeText = (TextView) view.findViewById(R.id.tv_program_detail_dialog_item_time);
            this.programName = (TextView) view.findViewById(R.id.tv_program_detail_dialog_item_programname);
            this.progressBg = (LinearLayout) view.findViewById(R.id.progress_program_detail_dialog_bg);
            this.progressRate = view.findViewById(R.id.progress_program_detail_dialog_rate);
        }

    }

}
