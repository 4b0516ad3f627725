/*
 * Drives the replay schedule screen through one HTTP request. onStart shows loading and onFinish
 * hides it. A network failure swaps to the failed layout. A parsed successful response shows the
 * normal layout and passes the schedule to the activity.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;
import cn.obdelia.common.net.ReplayScheduleResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class ReplayScheduleResponseHandler extends AsyncHttpResponseHandler {

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        activity.normalLayout.setVisibility(View.GONE);
        activity.failedLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingResId(R.string.loading);
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        ReplayScheduleResponse replayScheduleResponse;
        try {
            // Any exception here, including a null parse result failing at getReplayChannels,
            // hides only the schedule list and leaves the normal and failed layouts as they were.
            replayScheduleResponse = JSON.parseObject(s, cn.obdelia.common.net.ReplayScheduleResponse.class);
            // A missing channel list is replaced with an empty list, so showSchedule never gets null
            // channels.
            if (replayScheduleResponse.getReplayChannels() == null)
                replayScheduleResponse.setReplayChannels(new ArrayList());
        } catch (Exception exception) {
            activity.scheduleListLayout.setVisibility(View.GONE);
            return;
        }
        // When isSuccess is false, nothing on screen changes, apart from loading being hidden in
        // onFinish.
        if (replayScheduleResponse.isSuccess()) {
            activity.normalLayout.setVisibility(View.VISIBLE);
            activity.failedLayout.setVisibility(View.GONE);
            activity.showSchedule(replayScheduleResponse);
        }
    }

    final ReplayScheduleActivity activity;

    ReplayScheduleResponseHandler(ReplayScheduleActivity replayScheduleActivity) {
        activity = replayScheduleActivity;
    }
}
