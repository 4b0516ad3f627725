/*
 * Drives a ten-second countdown by re-sending message 0 to itself every 50 ms, reading and writing
 * the timing fields on the activity. The first message only stamps pollStartTime. Later messages
 * recompute the remaining seconds from wall-clock time.
 */
package cn.obdelia.abjs;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.obdelia.R;

import totem.util.LogUtil;

    /**
     * 10秒倒计时, 结束后显示在电视上观看
     */
    class CountdownHandler extends Handler {
        final ProgramInfoOldActivity activity;

        CountdownHandler(ProgramInfoOldActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity.pollStartTime == 0) {
                activity.pollStartTime = System.currentTimeMillis();
            } else {
                activity.pollEndTime = System.currentTimeMillis();
                // Whole seconds left, truncated: after 3400 ms, 10 - (int) 3.4 = 7; after exactly
                // 10000 ms, 10 - 10 = 0.
                activity.countdownSeconds = 10 - (int) ((activity.pollEndTime - activity.pollStartTime) / 1000f);
                // retryCount holds the last value written, so the text changes only when the
                // second changes, not on every 50 ms tick.
                if (activity.countdownSeconds != activity.retryCount) {
                    activity.countdownText.setText(activity.countdownSeconds + "");
                }
                activity.retryCount = activity.countdownSeconds;
            }
            LogUtil.e("coundDownHandler");
            // At zero the watch-on-TV option appears. checkType 1 leads to initViews and
            // checkType 2 to a coin check.
            if (activity.countdownSeconds == 0) {
                activity.tvonText.setText(activity.getString(R.string.program_watch_ontv));
                activity.watchLayout.setVisibility(View.VISIBLE);
                activity.countdownText.setVisibility(View.GONE);
                if (activity.checkType == 1) {
                    activity.initViews();
                } else if (activity.checkType == 2) {
                    activity.requestCheckCoin();
                }
                activity.resetCountdown();
            } else {
                sendEmptyMessageDelayed(0, 50);
            }
        }
    }
