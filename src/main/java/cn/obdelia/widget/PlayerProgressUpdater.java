/*
 * Refreshes the ReadTVPlayer controls: each run sets the time texts and the seek bar, then reposts
 * itself on the player's handler after 500 ms.
 */
package cn.obdelia.widget;

class PlayerProgressUpdater implements Runnable{
	 ReadTVPlayer player;

	@Override
	public void run() {
		 int positon = player.videoView.getCurrentPosition();
		 int duration = player.videoView.getDuration();
		 if(duration>0){
			 player.currentTimeText.setText(player.formatTime(positon));
			 player.totalTimeText.setText("/"+player.formatTime(duration));
			 // Progress is in thousandths, so 30,000 of 120,000 ms gives 250. The long math avoids
			 // int overflow, and the duration > 0 check avoids division by zero.
			 long pos = 1000L * positon / duration;
			 player.seekBar.setProgress( (int) pos);
		 }
		 player.handler.postDelayed(this, 500);
	}

}
