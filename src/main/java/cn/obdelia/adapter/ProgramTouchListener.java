/*
 * Touch listener for a program row's play button. On release it checks binding and connection and
 * looks up the channel. It switches the set-top box through RemoteController, using an id format
 * chosen by the stored area type. It then loads promotion info, updates ChannelManager, logs an
 * analytics event and shows a popup. If the countdown has elapsed it releases the adapter first.
 * Finally it posts ChannelPlayTask 105 ms later, which starts the countdown or the coin request
 * with this listener's views and handler.
 */
package cn.obdelia.adapter;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.common.ChannelInfo;
import cn.obdelia.datamodel.Program;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.CountdownTimer;
import cn.obdelia.util.PlaybackUtil;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.util.PromActivityHelper;
import cn.obdelia.widget.CountDownProgressBar;

import com.umeng.analytics.MobclickAgent;

/**
 * Handles the play button click event
 * 
 */
class ProgramTouchListener implements View.OnTouchListener {

    final HomePageAdapter owner;
    final CountDownProgressBar progressBar;
    final RelativeLayout container;
    final int position;
    final Program program;
    final RelativeLayout layout;
    final TextView coinText;
    final Handler handler;

    ProgramTouchListener(HomePageAdapter owner, RelativeLayout layout, int position, Program program,  RelativeLayout container,
            CountDownProgressBar progressBar, TextView coinText, Handler handler) {
        this.owner = owner;
        this.layout = layout;
        this.position = position;
        this.program = program;

        this.container = container;
        this.progressBar = progressBar;
        this.coinText = coinText;
        this.handler = handler;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                layout.setBackgroundResource(R.color.gray2);
                break;
            case MotionEvent.ACTION_UP:
                layout.setBackgroundResource(R.color.gray1);
                // Check for binding or redirection.
                if (!PlaybackUtil.checkBindOrRedirect(owner.context)) {
                    return false;
                }
    
                // Tapping the row that is already playing only restores the background.
                if (owner.playingPosition != position) {
                // While the connection state is idle, it shows a "connecting to set-top box" toast
                // and stops.
                if(owner.activity.isStateIdle()){
                    PopupMessageHelper.showMessageToast(owner.context, "正在连接机顶盒");
                    return false;
                }
                    long channelId = owner.programs.get(position).getChannelId();
                    // The channel comes from ChannelManager by the program's channel id as a
                    // string. A lookup that finds nothing is not guarded before info is used.
                    ChannelInfo info = ChannelManager.getInstance().getChannelById(String.valueOf(channelId));
                    // "commons" sends the HD-resolved service id through getController, and
                    // "shanghai" sends the channel number. Any other value, including the default
                    // "", builds a hex triplet below.
                    if ("commons".equals(AppPreferences.getInstance(owner.context).getAreaType())) {
                        RemoteController.getController().switchChannel(PlaybackUtil.resolveHdServiceId(owner.context, info.getServiceId()));
                    } else if ("shanghai".equals(AppPreferences.getInstance(owner.context).getAreaType())) {
                        RemoteController.selectController().switchChannel(info.getChannelNum());
                    } else {
                        try{
                            // Each part is parsed as decimal and written as hex. For example,
                            // network 1, ts 2 and service 255 give "1!2|ff". The '|' char is
                            // appended as text because the left side is already a String.
                            String serviceId = Integer.toHexString(Integer.parseInt(info.getNetWorkId())) + "!" 
                                               + Integer.toHexString(Integer.parseInt(info.getTsId())) + '|' 
                                               + Integer.toHexString(Integer.parseInt(info.getServiceId()));
                            RemoteController.selectController().switchChannel(PlaybackUtil.resolveHdServiceId(owner.context, serviceId));
                        }catch(Exception e){
                            PopupMessageHelper.showMessageToast(owner.context, "频道数据异常！");
                            e.printStackTrace();
                            return false;
                        }
                    }
    
                    try {
                        PromActivityHelper.loadActivityInfo(owner.context, Long.parseLong(info.getChannelId()), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
    
                    // change channel
                    ChannelManager.getInstance().changeChannel(owner.programs.get(position).getScheduleId());
    
                    MobclickAgent.onEvent(owner.context, "current_playing", info.getChannelName());
                    PopupMessageHelper.showImagePopup(owner.context, info.getChannelName(), info.getImgUrlM());
    
                    // An elapsed countdown is released before the new one starts in
                    // ChannelPlayTask.
                    if (CountdownTimer.getInstance().hasElapsed()) {
                        owner.release();
                    }
                    
                    
                    // The new Handler uses this thread's looper, the main thread for touch events.
                    // The 105 ms delay lets the channel-change calls above run before the
                    // countdown starts.
                    new Handler().postDelayed(new ChannelPlayTask(this, info), 105);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                layout.setBackgroundResource(R.color.gray1);
                break;
        }
        return false;
    }
}
