/*
 * Opens the program info screen for a recognized channel and then closes the scanning activity.
 * TvCheckResponseHandler posts an empty message here after a delay. The message carries nothing;
 * all data comes from the stored response.
 */
package cn.obdelia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.obdelia.R;
import cn.obdelia.activity.ProgramInfoActivity;
import cn.obdelia.common.net.TVcheckResponse;
import cn.obdelia.util.ChannelManager;

class ProgramInfoJumpHandler extends Handler {

    final TvCheckResponseHandler parentHandler;
    final TVcheckResponse response;

    ProgramInfoJumpHandler(TvCheckResponseHandler parentHandler, TVcheckResponse response) {
        this.parentHandler = parentHandler;
        this.response = response;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = new Intent();
        intent.setClass(parentHandler.fragment.context, ProgramInfoActivity.class);
        String chanid = response.getData().getChan_id() + "";
        // For example, a lottery_id of 0 gives showLottery false and any other value gives true.
        // The id itself is passed either way.
        long lotteryId = response.getData().getLottery_id();
        intent.putExtra("scheduleId", response.getData().getSchedule_id());
        // The service id is looked up in the local channel list by the returned channel id.
        intent.putExtra("serviceId", ChannelManager.getInstance().getChannelById(chanid).getServiceId());
        intent.putExtra("channelId", chanid);
        intent.putExtra("programId", response.getData().getProg_id() + "");
        //如果抽奖任务返回来了，告诉programinfo打开抽奖页面
        if (lotteryId != 0) {
            intent.putExtra("showLottery", true);
        } else {
            intent.putExtra("showLottery", false);
        }
        intent.putExtra("lotteryId", lotteryId);
        // The new activity is started before this one finishes, so the transition runs from the
        // scanner to the program page.
        parentHandler.fragment.startActivity(intent);
        parentHandler.fragment.getActivity().setResult(Activity.RESULT_OK);
        parentHandler.fragment.getActivity().finish();
        parentHandler.fragment.getActivity().overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_stick);
    }
}
