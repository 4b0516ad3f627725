/*
 * Holds one scheduled program entry of a channel, mapped from JSON keys through fastjson
 * @JSONField names. All ids and both times are longs, and the accessors only store and return
 * values, without checks.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

public class OneChannelProgram {

	@JSONField(name = "schedule_id")
	private long scheduleId;
	
	@JSONField(name = "prog_id")
	private long progId;
	
	@JSONField(name = "channel_id")
	private long channelId;
	
	@JSONField(name = "episode_id")
	private long episodeId;
	
	/**
	 * Nothing here checks that startTime comes before endTime, and both stay 0 when their keys are
	 * absent.
	 */
	@JSONField(name ="start_time")
	private long startTime;
	
	@JSONField(name ="end_time")
	private long endTime;
	
	@JSONField(name = "prog_name")
	private String progName;

	public long getChannelId() {
		return channelId;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getEpisodeId() {
		return episodeId;
	}

	public long getProgId() {
		return progId;
	}

	public String getProgName() {
		return progName;
	}

	public long getScheduleId() {
		return scheduleId;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setEpisodeId(long episodeId) {
		this.episodeId = episodeId;
	}

	public void setProgId(long progId) {
		this.progId = progId;
	}

	public void setProgName(String progName) {
		this.progName = progName;
	}

	public void setScheduleId(long scheduleId) {
		this.scheduleId = scheduleId;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	/**
	 * Prints all seven fields in declaration order, so one call logs a whole entry.
	 */
	@Override
	public String toString() {
		return "OneChannelProgram [scheduleId=" + scheduleId + ", progId="
				+ progId + ", channelId=" + channelId + ", episodeId="
				+ episodeId + ", startTime=" + startTime + ", endTime="
				+ endTime + ", progName=" + progName + "]";
	}
	
}
