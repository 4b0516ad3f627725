package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * schedule info of prog
 */
public class Schedule implements Serializable {

	/**
	 * ProgramDetail is Serializable and holds lists of Schedule, so Schedule must stay
	 * Serializable for that to work. Changing this id stops copies written under the old id from
	 * loading.
	 */
	private static final long serialVersionUID = 8067971703972763569L;

	@JSONField(name = "channel_id") private String channelId;
	@JSONField(name = "schedule_id") private long scheduleId;
	/**
	 * Raw long times as sent. Nothing here checks that startTime comes before endTime.
	 */
	@JSONField(name = "start_time") private long startTime;
	@JSONField(name = "end_time") private long endTime;
	
	/**
	 * @return the channelId
	 */
	public String getChannelId() {
		return channelId;
	}
	/**
	 * @return the endTime
	 */
	public long getEndTime() {
		return endTime;
	}
	/**
	 * @return the scheduleId
	 */
	public long getScheduleId() {
		return scheduleId;
	}
	/**
	 * @return the startTime
	 */
	public long getStartTime() {
		return startTime;
	}
	/**
	 * @param channelId the channelId to set
	 */
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	/**
	 * @param endTime the endTime to set
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	/**
	 * @param scheduleId the scheduleId to set
	 */
	public void setScheduleId(long scheduleId) {
		this.scheduleId = scheduleId;
	}
	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	@Override
	public String toString() {
		return "Schedule [channelId=" + channelId + ", scheduleId="
				+ scheduleId + ", startTime=" + startTime + ", endTime="
				+ endTime + "]";
	}
}
