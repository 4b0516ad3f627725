/*
 * Task that reschedules itself to refresh the time labels and seek bar every 500 ms. It keeps
 * running until it is removed from the fragment's handler, as PlayerCompletionListener and
 * PlayerInfoListener do.
 */
package cn.obdelia.fragment;

/**
 * 更新进度条和时间戳
 *
 */
 class ProgressUpdater implements Runnable {
	
	final ProgramInfoFragment outer;
	
	ProgressUpdater(ProgramInfoFragment o) {
		outer = o;
	}

	@Override
	public void run() {
		int currentPosition = outer.videoView.getCurrentPosition();
		int total = outer.videoView.getDuration();
		// A zero or negative duration skips the update but still reschedules the task.
		if(total > 0){
			outer.currentText.setText(outer.formatTime(currentPosition));
			outer.totalText.setText("/"+outer.formatTime(total));
			// Computed in long so the multiply cannot overflow int, giving a per-mille value:
			// 30000 ms of 120000 ms gives 250.
			long pos = 1000L * currentPosition / total;
			outer.progressSeekBar.setProgress((int) pos);
		}
		outer.handler.postDelayed(this, 500);
	}
	
}
