/*
 * Updates the time labels and the per-mille progress bar, then reposts itself on uiHandler every
 * 500 ms until removed from that handler.
 */
package cn.obdelia.abjs;

class ProgressUpdateRunnable implements Runnable {

    ProgressUpdateRunnable(VodDetailActivity activity) {
        this.activity = activity;
    }

    final VodDetailActivity activity;

    @Override
    public void run() {
        int currentPosition = activity.videoView.getCurrentPosition();
        int totalDuration = activity.videoView.getDuration();
        // A zero or negative duration skips the update, which also avoids dividing by zero; e.g.
        // 30,000 of 120,000 ms sets progress 250.
        if (totalDuration > 0) {
            activity.currentTime.setText(activity.formatTime(currentPosition));
            activity.totalTime.setText("/" + activity.formatTime(totalDuration));
            long pos = 1000L * currentPosition / totalDuration;
            activity.progressBar.setProgress((int) pos);
        }

        activity.uiHandler.postDelayed(this, 500);
    }
}
