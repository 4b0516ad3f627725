/*
 * Splits a duration into hours, minutes and seconds and also keeps a total second count. It holds
 * a list position and two TextViews for showing the time, and toString renders it as
 * minutes:seconds.
 */
package cn.obdelia.datamodel;

import android.widget.TextView;

public class MyCountDownTimer
{
	private int position;
	private int hour;
	private int minute;
	private int second;
	
	/**到秒的总数*/
	public long totalSecond;
	
	private TextView tvDes;
	private TextView tv_time;


	public MyCountDownTimer()
	{}
	
	/**
	 * Only whole seconds are kept: 3725000 ms gives totalSecond 3725, hour 1, minute 125/60 = 2
	 * and second 3725 - 3720 = 5, and leftover milliseconds are dropped.
	 */
	public MyCountDownTimer(long millis)
	{
		
		totalSecond = millis / 1000;
		
		hour = (int)(totalSecond / 3600);
		minute = (int)((totalSecond % 3600) / 60);
		second = (int)(totalSecond - (hour * 3600 + minute * 60));
	}

	
	public MyCountDownTimer(int hour,int minute,int second)
	{
		this.hour = hour;
		this.minute = minute;
		this.second = second;
		totalSecond = (hour * 60 * 60) + (minute * 60) + second;
	}



	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public int getPosition() {
		return position;
	}

	public int getSecond() {
		return second;
	}

	public long getTotalSecond() {
		return totalSecond;
	}

	public TextView getTvDes() {
		return tvDes;
	}

	public TextView getTv_time() {
		return tv_time;
	}

	/**
	 * Each setter changes one field and never recomputes totalSecond, and setTotalSecond does not
	 * update the parts, so the two can disagree.
	 */
	public void setHour(int hour) {
		this.hour = hour;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	public void setTotalSecond(long totalSecond) {
		this.totalSecond = totalSecond;
	}

	public void setTvDes(TextView tvDes) {
		this.tvDes = tvDes;
	}

	public void setTv_time(TextView tv_time) {
		this.tv_time = tv_time;
	}
	
	public String toString()
	{
		String strHour;
		String strMinute;
		String strSecond;
		if (hour < 10)
		{
			strHour = "0" + hour;
		}
		else
		{
			strHour = "" + hour;
		}
		
		if (second < 10)
		{
			strSecond = "0" + second;
		}
		else
		{
			strSecond = "" + second;
		}
		
		// Hours are folded into the minute count, which is not zero-padded while seconds are: hour
		// 1, minute 2, second 5 gives "62:05".
		strMinute = "" + ((hour * 60) + minute);
		
		return strMinute + ":"  + strSecond;
	}
}
