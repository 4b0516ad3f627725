/*
 * Binds two TextViews and a list position to a TimeSpan, and keeps nextSpan: the moment, in epoch
 * seconds, when that span runs out.
 */
package cn.obdelia.datamodel;

import android.widget.TextView;

public class TVTimer {
	private TextView tvDes;
	private TextView tv_time;
	private TimeSpan timeSpan;
	private long nextSpan;
	private int position;
	
	
	public long getNextSpan() {
		return nextSpan;
	}
	public int getPosition() {
		return position;
	}
	public TimeSpan getTimeSpan() {
		return timeSpan;
	}
	public TextView getTvDes() {
		return tvDes;
	}
	public TextView getTv_time() {
		return tv_time;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public void setTimeSpan(TimeSpan timeSpan) {
		this.timeSpan = timeSpan;
		// Example: at epoch second 1,000,000 with a span of 0h 1m 30s, getAllSecond gives 90, so
		// nextSpan is 1,000,090. A null timeSpan throws NullPointerException here.
		this.nextSpan = System.currentTimeMillis()/1000 + timeSpan.getAllSecond();
	}
	public void setTvDes(TextView tvDes) {
		this.tvDes = tvDes;
	}
	public void setTv_time(TextView tv_time) {
		this.tv_time = tv_time;
	}
	
	
	

	

}
