/*
 * Touch listener for a program row, which opens the program details screen on release. Pressing
 * darkens the row and sets the highlight layout. Releasing restores the row, puts the schedule,
 * channel and coin-check values into an intent, and starts one of two detail activities chosen by
 * AppConfigHolder. It then stores the program in the static HomePageAdapter.currentProgram.
 * Cancelling only restores the row color.
 */
package cn.obdelia.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.abjs.ProgramInfoOldActivity;
import cn.obdelia.activity.ProgramInfoActivity;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.datamodel.Program;

/**
 * Opens the program info activity.
 * 
 */
class ProgramClickListener implements View.OnTouchListener {

    final HomePageAdapter owner;
    final RelativeLayout layout;
    final RelativeLayout highlightLayout;
    final Program program;
    final ChannelInfo info;

    ProgramClickListener(HomePageAdapter owner, RelativeLayout layout, RelativeLayout highlightLayout, Program program, ChannelInfo info) {
        this.owner = owner;
        this.layout = layout;
        this.highlightLayout = highlightLayout;
        this.program = program;
        this.info = info;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                layout.setBackgroundResource(R.color.gray2);
                // The highlight layout is set on press but not reset on release or cancel.
                highlightLayout.setBackgroundResource(R.color.gray1);
                break;
            case MotionEvent.ACTION_UP:
                layout.setBackgroundResource(R.color.gray1);
                Intent intent = new Intent();
                // The detail screen receives its ids and the check coin, setup and type as extras,
                // not the Program object.
                intent.putExtra("scheduleId", program.getScheduleId());
                intent.putExtra("serviceId", info.getServiceId());
                intent.putExtra("channelId", info.getChannelId());
                intent.putExtra("checkCoin", program.getCheckCoin());
                intent.putExtra("checkSetupId", program.getCheckSetupId());
                intent.putExtra("checkType", program.getCheckType());
                // Chooses the screen and exit animation by AppConfigHolder. Only "cn.obdelia" opens
                // ProgramInfoActivity with the zoom-out transition.
                if(AppConfig.AppConfigHolder.equals("cn.obdelia")) {
                intent.setClass(owner.context, ProgramInfoActivity.class);
                    owner.context.startActivity(intent);
                    owner.activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.scale_zoom_popup_out);
                }
                else {
                intent.setClass(owner.context, ProgramInfoOldActivity.class);
                    owner.context.startActivity(intent);
                    owner.activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_stick);
                }
                // Set in the same touch event as startActivity. The new activity is created later
                // on the main thread, so this value is in place by then.
                HomePageAdapter.currentProgram = program;
                break;
            case MotionEvent.ACTION_CANCEL:
                layout.setBackgroundResource(R.color.gray1);
                break;
        }
        // Returning false lets the view's own touch handling run as well. Later events reach this
        // listener only when that handling consumes ACTION_DOWN.
        return false;
    }
}
