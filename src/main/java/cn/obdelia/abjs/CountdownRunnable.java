package cn.obdelia.abjs;

import cn.obdelia.R;
import cn.obdelia.util.RelativeTimeFormatter;

class CountdownRunnable implements Runnable {

    CountdownRunnable(ProgramInfoOldActivity activity) {
        this.activity = activity;
    }

    final ProgramInfoOldActivity activity;

    @Override
    public void run() {
        // Until the start time passes, both labels show the remaining time, refreshed every
        // second.
        if (activity.startTime > System.currentTimeMillis()) {
            String diff = RelativeTimeFormatter.formatTimeAgo(activity.startTime, System.currentTimeMillis());
            activity.pinnedStateText.setText(diff + "后播出该节目,您可以:");
            activity.tvonText.setText(diff + "后在电视上观看");
            activity.handler.postDelayed(this, 1000);
        } else {
            activity.pinnedStateText.setText("正在播出该节目,您可以:");
            // checkType 1 appends the coin amount and 2 appends a ticket, each added to the plain
            // watch text.
            if (activity.checkType == 1) {
                activity.tvonText.setText(activity.getString(R.string.program_watch_ontv) + " 得" + activity
                        .coinAmount + "阅币");
            } else if (activity.checkType == 2) {
                activity.tvonText.setText(activity.getString(R.string.program_watch_ontv) + " 得奖券");
            } else {
                activity.tvonText.setText(activity.getString(R.string.program_watch_ontv));
            }
            // This also drops any other postings of this task still queued on the handler.
            activity.handler.removeCallbacks(this);
        }
    }
}
