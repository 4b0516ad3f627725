/*
 * List adapter for the user's reserved programs, one Reserve per row. getView styles each row from
 * the reserve's status and schedule status. It attaches listeners that carry the reserve id and
 * the row position. Those listeners call deleteReserve or confirmReserve, which send the request
 * and hand the reply to a handler. The reserves list, context and emptyView are package-visible so
 * those listeners and handlers can read or change them.
 */
package cn.obdelia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.AppConfig;
import cn.obdelia.common.net.ConfirmReserveRequest;
import cn.obdelia.common.net.ReserveDeleteRequest;
import cn.obdelia.common.net.ReserveListResponse.Reserve;
import cn.obdelia.net.ApiRequests;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import totem.util.LogUtil;

public class ReserveListAdapter extends BaseAdapter {
    /**
     * ConfirmReserveResponseHandler edits or removes entries by the position captured at bind
     * time, so positions index straight into this list.
     */
    List<Reserve> reserves = new ArrayList<Reserve>();
    Context context;
    /**
     * Shows a start time as 24-hour hour:minute, for example "20:00".
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private SimpleImageLoadingListener imageListener = new FadeInImageListener();
    private float scale;

    /**
     * Overlay that the long-press listener fades in and hands to the delete popup.
     */
    View emptyView;

    public ReserveListAdapter(Context context, View emptyView) {
        super();
        this.context = context;
        this.emptyView = emptyView;

        // A 960-pixel screen gives 1.5, which later sets the program name width to 7 ems.
        scale = 1f * AppConfig.screenWidth / 640;
    }

    /**
     * Sends a delete request for one reserve id, with deleteAll copied into the delete_all field.
     * The listeners in this package pass 0. The position goes to the response handler.
     */
    void deleteReserve(long scheduleId, int deleteAll, int position) {
        ReserveDeleteRequest request = new ReserveDeleteRequest();
        request.setId(scheduleId);
        request.setDelete_all(deleteAll);

        ApiRequests.deleteReserve(request, new DeleteReserveResponseHandler(this, position));
    }

    /**
     * Only the id and handle are sent. The holder, position and new start time stay in the
     * handler, which uses them to update the row on success.
     */
    void confirmReserve(long scheduleId, int handle, ReserveHolder holder, int position,
                        long nstarttime) {
        LogUtil.d("confirmReserve");
        ConfirmReserveRequest request = new ConfirmReserveRequest();
        request.setId(scheduleId);
        request.setHandle(handle);
        ApiRequests.confirmReserve(request, new ConfirmReserveResponseHandler(this, holder, handle,
                position, nstarttime));
    }

    public List<Reserve> getReserves() {
        return reserves;
    }

    public void setReserves(List<Reserve> reserves) {
        // Only swaps the reference; the caller must notify for rows to redraw.
        this.reserves = reserves;
    }

    @Override
    public int getCount() {
        return reserves.size();
    }

    @Override
    public Object getItem(int arg0) {
        return reserves.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {

        // Only new views get a holder; a recycled view keeps its holder and whatever state its
        // last bind left.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_reserve_list, arg2, false);
            view.setTag(new ReserveHolder(view));
        }
        final Reserve reserve = reserves.get(position);

        final long id = reserve.getId();
        final long scheduleId = reserve.getScheduleId();
        final long programdId = reserve.getProgId();

        // Both listeners are replaced on every bind, so a recycled view acts on its current
        // reserve.
        view.setOnClickListener(new ReserveItemClickListener(this, programdId, scheduleId, reserve));
        // Long press deletes by the reserve's own id, while a tap opens details by program and
        // schedule id.
        view.setOnLongClickListener(new ReserveItemLongClickListener(this, id, position));


        ReserveHolder holder = (ReserveHolder) view.getTag();

        String timeStr = timeFormat.format(reserve.getStartTime());


        holder.timeText.setText(timeStr);
        holder.channelNameText.setText(reserve.getChannelName());

        imageLoader.displayImage(reserve.getChannelImgUrl(), holder.channelPic, imageListener);
        imageLoader.displayImage(reserve.getProgImgUrl(), holder.programPic, imageListener);

        // Only status 1 and 3 set a style here. Under status 1, schedule status 1 is normal, and 2
        // or 3 show the yellow change panel.
        int status = reserve.getStatus();
        int scheduleStatus = reserve.getScheduleStatus();
        if (status == 1) {// 未播
            if (scheduleStatus == 1) {// 正常
                holder.varyLayout.setVisibility(View.GONE);
                holder.channelNameText.setTextColor(context.getResources().getColor(R.color.black));
                holder.programNameText.setTextColor(context.getResources().getColor(R.color.black));
                holder.programNameText.setText(reserve.getProgName());
                // From API 11 setAlpha takes a float. Older devices use the int form, where 255 is
                // opaque and 128 is about half, matching 1.0f and 0.5f.
                if (Build.VERSION.SDK_INT >= 11) {
                    holder.channelPic.setAlpha(1.0f);
                    holder.programPic.setAlpha(1.0f);
                } else {
                    holder.channelPic.setAlpha(255);
                    holder.programPic.setAlpha(255);
                }

                holder.checkIcon.setImageResource(R.drawable.icon_clock_red);
                holder.timeText.setTextColor(context.getResources().getColor(R.color.btn_red));
                holder.timeText.getPaint().setStrikeThruText(false);
                // The background is set in this branch as well, because a recycled row may carry
                // the yellow or grey one.
                view.setBackgroundResource(R.drawable.reserve_list_bg_white);
            } else {// 2取消播出 3
                // 修改播出时间
                holder.varyLayout.setVisibility(View.VISIBLE);
                view.setBackgroundResource(R.drawable.bg_reserve_yellow);
                holder.channelNameText.setTextColor(context.getResources().getColor(R.color.black));
                holder.programNameText.setTextColor(context.getResources().getColor(R.color.black));
                holder.programNameText.setText(reserve.getProgName());
                holder.checkIcon.setImageResource(R.drawable.icon_clock_grey);
                holder.timeText.setTextColor(context.getResources().getColor(R.color.press_gray));
                if (Build.VERSION.SDK_INT >= 11) {
                    holder.channelPic.setAlpha(1.0f);
                    holder.programPic.setAlpha(1.0f);
                } else {
                    holder.channelPic.setAlpha(255);
                    holder.programPic.setAlpha(255);
                }
                // Status 2 gives one button that deletes the reserve. Status 3 shows both times,
                // for example "此节目时间已从20:00变更为21:30您需要"; its first button deletes the reserve and
                // its second confirms the new time.
                if (scheduleStatus == 2) {

                    holder.timeText.getPaint().setStrikeThruText(false);
                    holder.varyText.setText("电视台取消播出此节目");
                    // Hidden because a recycled row may have shown it for status 3.
                    holder.secondButton.setVisibility(View.GONE);
                    holder.firstButton.setText("我知道了");
                    holder.firstButton.setOnClickListener(new DeleteReserveClickListener(this, id, position));
                } else if (scheduleStatus == 3) {
                    String nstartTime = timeFormat.format(reserve.getNewStartTime());
                    holder.timeText.getPaint().setStrikeThruText(false);
                    holder.varyText.setText("此节目时间已从" + timeStr + "变更为" + nstartTime + "您需要");
                    holder.firstButton.setText("取消预约");
                    holder.secondButton.setVisibility(View.VISIBLE);
                    holder.firstButton.setOnClickListener(new KnowReserveClickListener(this, id, position));
                    // The holder goes along so the confirm handler can hide this row's change
                    // panel on success.
                    holder.secondButton.setOnClickListener(new ChangeReserveClickListener(this, id, holder, position, reserve));
                }

            }
        } else if (status == 3) {// 已播
            holder.varyLayout.setVisibility(View.GONE);

            view.setBackgroundResource(R.drawable.reserve_list_bg_grey);
            // Middle ellipsizing keeps the end of the name visible, including the appended (已播).
            holder.programNameText.setText(reserve.getProgName() + "(已播)");
            holder.programNameText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            if (Build.VERSION.SDK_INT >= 11) {
                holder.channelPic.setAlpha(0.5f);
                holder.programPic.setAlpha(0.5f);
            } else {
                holder.channelPic.setAlpha(128);
                holder.programPic.setAlpha(128);
            }
            holder.checkIcon.setImageResource(R.drawable.icon_clock_grey);
            // Striking through the time marks a program already broadcast; the other branches turn
            // it off again for recycled rows.
            holder.timeText.getPaint().setStrikeThruText(true);
            holder.timeText.setTextColor(context.getResources().getColor(R.color.press_gray));
            holder.channelNameText.setTextColor(context.getResources().getColor(R.color.press_gray));
            holder.programNameText.setTextColor(context.getResources().getColor(R.color.press_gray));
        }

        LogUtil.d(scale + "");

        // At 1.5 or more, that is on screens at least 960 pixels wide, the program name gets a
        // width of 7 ems.
        if (scale >= 1.5) {
            holder.programNameText.setEms(7);
        }


        return view;
    }

    /**
     * Views of one reserve row, kept as the row view's tag. The class is package-visible so the
     * confirm listener and handler can reach varyLayout.
     */
    class ReserveHolder {
        ImageView checkIcon;
        ImageView channelPic;
        ImageView programPic;
        TextView timeText;
        TextView programNameText;
        TextView channelNameText;
        LinearLayout varyLayout;
        TextView varyText;
        Button firstButton;
        Button secondButton;

        public ReserveHolder(View view) {
            checkIcon = (ImageView) view.findViewById(R.id.iv_reserve_list_check);
            channelPic = (ImageView) view.findViewById(R.id.iv_reserve_list_channel_pic);
            programPic = (ImageView) view.findViewById(R.id.iv_reserve_list_program_pic);
            timeText = (TextView) view.findViewById(R.id.tv_reserve_list_time);
            programNameText = (TextView) view.findViewById(R.id.tv_reserve_list_program_name);
            channelNameText = (TextView) view.findViewById(R.id.tv_reserve_list_channel_name);
            varyLayout = (LinearLayout) view.findViewById(R.id.ll_reserve_list_vary);
            varyText = (TextView) view.findViewById(R.id.tv_reserve_list_vary);
            firstButton = (Button) view.findViewById(R.id.btn_reserve_list_vary_1);
            secondButton = (Button) view.findViewById(R.id.btn_reserve_list_vary_2);
        }

    }

    /**
     * Same first-load fade as the replay adapter, but with its own static URL list, so a URL faded
     * there still fades once here.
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
