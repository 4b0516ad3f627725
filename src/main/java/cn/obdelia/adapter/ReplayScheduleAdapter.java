/*
 * List adapter for a replay schedule grouped by channel. Each row is one group of ReplayChannel
 * entries: its first entry supplies the channel name and logo, and each entry gets its own
 * inflated program sub-view. A program's state button depends on whether its start time is still
 * ahead of the current time. A program that has not started and is not yet reserved gets a reserve
 * button with a ReplayReserveClickListener, which calls reserveSchedule;
 * ReplayReserveResponseHandler then restyles that same button. The context must be a
 * ReplayScheduleActivity for the click and response code.
 */
package cn.obdelia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.ReserveRequest;
import cn.obdelia.datamodel.ReplayChannel;
import cn.obdelia.net.ApiRequests;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import totem.util.LogUtil;

public class ReplayScheduleAdapter extends BaseAdapter {
    /**
     * Each inner list is one row, and getView reads its element 0, so every group must hold at
     * least one program.
     */
    private List<List<ReplayChannel>> programGroups = new ArrayList<List<ReplayChannel>>();
    /**
     * Formats epoch milliseconds as 24-hour time; a program from 20:05 to 21:00 shows "20:05 -
     * 21:00".
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /**
     * One listener is shared by every logo load of this adapter.
     */
    private SimpleImageLoadingListener imageListener = new FadeInImageListener();

    AppPreferences settings;
    /**
     * Filled from preferences by ReplayReserveClickListener right before each reserveSchedule
     * call.
     */
    String stbDeviceId;
    Context context;

    private float scale;

    public ReplayScheduleAdapter(Context context) {
        super();
        this.context = context;
        settings = AppPreferences.getInstance(this.context);

        // Ratio of screen width to a 640-pixel design width. On a 720-pixel screen it is 1.125, so
        // a 100x50 logo becomes 112x56 after the int casts.
        scale = 1f * AppConfig.screenWidth / 640;
    }

    /**
     * Builds the request from the schedule id and the current stbDeviceId. The tapped view goes to
     * the handler so it can restyle that button.
     */
    void reserveSchedule(long scheduleId, View view) {
        ReserveRequest request = new ReserveRequest();
        request.setSchedule_id(scheduleId);
        request.setStb_device_id(stbDeviceId);

        LogUtil.d("stbId", stbDeviceId);
        ApiRequests.reserveProgram(request, new ReplayReserveResponseHandler(this, view));
    }

    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged for rows to redraw.
     */
    public void setProgramGroups(List<List<ReplayChannel>> programGroups) {
        this.programGroups = programGroups;
    }

    @Override
    public int getCount() {
        return programGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return programGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChannelHolder channelHolder;

        // Reuses a recycled row and its holder when one is given; otherwise inflates a row and
        // stores the holder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_program_replay_schedule, null, false);
            channelHolder = new ChannelHolder(convertView);
            convertView.setTag(channelHolder);
        } else {
            channelHolder = (ChannelHolder) convertView.getTag();
        }

        List<ReplayChannel> programs = programGroups.get(position);
        ReplayChannel replayChannel = programs.get(0);
        channelHolder.channelNameText.setText(replayChannel.getChannelName());

        int height = programs.get(0).getHeight();
        int width = programs.get(0).getWidth();

        // Logo size is the first program's width and height, scaled to this screen.
        channelHolder.logo.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (width * scale),(int) (height * scale)));

        BaseActivity.imageLoader.displayImage(programs.get(0).getImgUrl(), channelHolder.logo, imageListener);

        // A recycled row still holds the previous group's program views, so they are cleared;
        // program sub-views are always inflated new.
        channelHolder.container.removeAllViews();

        for (int i = 0; i < programs.size(); i++) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.item_program_replay_schedule_son, null, false);
            channelHolder.container.addView(view);
            ProgramItemHolder programHolder = new ProgramItemHolder(view);


            // The last program has no divider below it.
            if(i==programs.size()-1){
                programHolder.divider.setVisibility(View.GONE);

           }else {
                programHolder.divider.setVisibility(View.VISIBLE);
            }

            ReplayChannel program = programs.get(i);

            final long scheduleId = program.getId();

            programHolder.programName.setText(program.getProgName());

            long startTime = program.getStartTime();

            // totalTime holds the end time, shown after the dash.
            long totalTime = program.getEndTime();
            long t = System.currentTimeMillis();
            String sta = timeFormat.format(startTime);

            String sto = timeFormat.format(totalTime);
            programHolder.timeText.setText(sta + " - " + sto);

            // The tag is the program, whose reserve flag a successful reservation sets.
            programHolder.stateView.setTag(program);

            // Programs that have not started can be reserved. Started or finished ones show
            // has_broadcasted and get no click listener.
            if (t < startTime) {
                if (programs.get(i).isReserve()) {
                    programHolder.stateView
                            .setBackgroundResource(R.drawable.bg_replay_schedule_reserved);
                    programHolder.stateView.setText(R.string.program_havereserved_text);
                    programHolder.stateView.setTextColor(Color.parseColor("#999999"));
                } else {
                    programHolder.stateView
                            .setBackgroundResource(R.drawable.bg_replay_schedule_reserve);
                    programHolder.stateView.setText(R.string.program_reserve_text);
                    programHolder.stateView.setTextColor(Color.parseColor("#ffffff"));
                    programHolder.stateView.setOnClickListener(new ReplayReserveClickListener(this, scheduleId));
                }

            } else {
                programHolder.stateView
                        .setBackgroundResource(R.drawable.bg_replay_schedule_reserved);
                programHolder.stateView.setText(R.string.has_broadcasted);
                programHolder.stateView.setTextColor(Color.parseColor("#999999"));
            }

        }

        return convertView;

    }

    /**
     * Views of one channel row, kept as the row view's tag so recycling skips the lookups.
     */
    private class ChannelHolder {
        ImageView logo;
        LinearLayout container;
        LinearLayout innerContainer;

        TextView channelNameText;

        public ChannelHolder(View view) {
            logo = (ImageView) view.findViewById(R.id.iv_replay_schedule_logo);
            channelNameText = (TextView) view.findViewById(R.id.tv_replay_schedule_tvname);
            container = (LinearLayout) view.findViewById(R.id.ll_replay_schedule_item);
            innerContainer = (LinearLayout) view.findViewById(R.id.ll_replay_schedule_1);
        }
    }

    /**
     * Views of one program sub-view; a new one is made for every program on every bind.
     */
    private class ProgramItemHolder {
        TextView programName;
        TextView timeText;
        TextView stateView;
        View divider;

        public ProgramItemHolder(View view) {
            programName = (TextView) view.findViewById(R.id.tv_replay_schedule_programname);
            timeText = (TextView) view.findViewById(R.id.tv_replay_schedule_time);
            stateView = (TextView) view.findViewById(R.id.tv_replay_schedule_state);
            divider = view.findViewById(R.id.view_replay_schedule_item_line);
        }
    }

    /**
     * Fades an image in over 500 ms the first time a given URL finishes loading, and later loads
     * of that URL show at once. The static synchronized list is shared by every instance of this
     * class and grows by one per new URL.
     */
    private static class FadeInImageListener extends SimpleImageLoadingListener {

        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                }
            }
        }
    }
}
