/*
 * Turns the gap between two millisecond timestamps into the largest whole Chinese unit, using
 * 360-day years and 30-day months; gaps under a minute, zero or negative read "刚刚".
 */
package cn.obdelia.util;

/**
 * 格式化时间方法:距当前时间往前推多少时间
 */
public class RelativeTimeFormatter {

	public static String formatTimeAgo(long current, long sqlUpdateTime) {
		long timeDiff = current-sqlUpdateTime;
		if(timeDiff>0){
			long year = timeDiff/(360l*24*60*60*1000);
			long month = timeDiff/(30l*24*60*60*1000);
			long day = timeDiff/(24l*60*60*1000);
			long hour = timeDiff/(60l*60*1000);
			long minute = timeDiff/(60l*1000);
			long second = timeDiff/(1000l);
			// Units are checked from largest down: a 45-day gap gives year 0 and month 1, so "1月";
			// 400 days gives "1年".
			if(year>=1){
				return year+"年";
			}else if(month>=1){
				return month+"月";
			}else if(day>=1){
				return day+"天";
			}else if(hour>=1){
				return hour+"小时";
			}else if(minute>=1){
				return minute+"分钟";
			}else if(second>=0){
				return "刚刚";
			}
		}
		return "刚刚";
	}
}
