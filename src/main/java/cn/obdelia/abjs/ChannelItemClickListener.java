/*
 * Handles a tap on a dialog row backed by ProgramInfoForChannel entries. In channel-list mode it
 * shows the channel image popup, asks the selected remote controller to switch to the channel
 * looked up by id, loads promotional info, records the channel change and an analytics event, and
 * may start the activity's countdown. In the other mode it reserves the row's schedule instead.
 * The dialog is dismissed after either branch.
 */
package cn.obdelia.abjs;

import android.view.View;
import android.widget.AdapterView;

import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.datamodel.ProgramInfoForChannel;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.util.PromActivityHelper;
import cn.obdelia.widget.StyledDialog;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import totem.util.LogUtil;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * programs is a raw List, and each element is cast to ProgramInfoForChannel, so position must
     * index the same order the adapter shows.
     */
    ChannelItemClickListener(ProgramInfoOldActivity activity, boolean isChannelList, List
            programs, StyledDialog dialog) {
        this.activity = activity;
        this.isChannelList = isChannelList;
        this.programs = programs;
        this.dialog = dialog;
    }

    final ProgramInfoOldActivity activity;
    final boolean isChannelList;
    final List programs;
    final StyledDialog dialog;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (isChannelList) {

            String Sid = ((ProgramInfoForChannel) programs.get(position)).getServiceId();

            PopupMessageHelper.showImagePopup(activity, ((ProgramInfoForChannel) programs.get
                            (position)).getChannelName(),
                    ((ProgramInfoForChannel) programs.get(position)).getImgUrlM());

            // The channel comes from the picked entry of programs.
            ChannelInfo ci = ChannelManager.getInstance().getChannelById(String.valueOf(((ProgramInfoForChannel) programs
                    .get(position)).getChannelId()));

            // A missing channel (null ci) or a non-numeric id throws inside this block and only
            // produces a toast and a stack trace; the channel change, analytics call and dismiss
            // below still run.
            try {
                // The address is decimal network id, "!", hex transport stream id, "|", hex
                // service id; e.g. network "1", ts "17", service "255" gives "1!11|ff".
                RemoteController.selectController().switchChannel(Integer.parseInt(ci
                        .getNetWorkId())
                        + "!"
                        + Integer.toHexString(Integer.parseInt(ci.getTsId()))
                        + "|"
                        + Integer.toHexString(Integer.parseInt(ci.getServiceId())));

                PromActivityHelper.loadActivityInfo(activity,
                        Long.parseLong(((ProgramInfoForChannel) programs
                                .get(position)).getChannelId()), BaseActivity.windowFocused);
            } catch (Exception e) {
                PopupMessageHelper.showMessageToast(activity, "数据异常");
                e.printStackTrace();
            }

            ChannelManager.getInstance().changeChannel(((ProgramInfoForChannel) programs
                    .get(position)).getScheduleId());
            MobclickAgent.onEvent(activity, "current_playing", ((ProgramInfoForChannel) programs
                    .get(position))
                    .getChannelName());

            // The countdown starts only when the tapped service equals the service this screen is
            // showing and checkType is 1 or 2; it hides the watch layout and sends message 0 to
            // the activity handler.
            if (Sid.equals(activity.serviceId) && (activity.checkType == 1 || activity
                    .checkType == 2)) {
                activity.watchLayout.setVisibility(View.GONE);
                activity.countdownText.setVisibility(View.VISIBLE);
                activity.handler.sendEmptyMessage(0);
            }
            LogUtil.d(((ProgramInfoForChannel) programs.get(position)).getChannelId());

        } else {
            activity.reserveSchedule(((ProgramInfoForChannel) programs
                    .get(position)).getScheduleId());
        }
        // Placed after both branches so the dialog closes in either mode.
        dialog.dismiss();
    }
}
