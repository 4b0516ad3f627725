package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 电视剧当前获取到的剧集
 */

public class Episodes {

	/**
	 * Keys such as schedule_id are snake_case on the wire, so each field keeps its own JSON name;
	 * keep the annotation when renaming a field.
	 */
	@JSONField(name = "schedule_id")
	private long scheduleId;
	@JSONField(name = "prog_id")
	private long progId;
	@JSONField(name = "channel_id")
	private long channelId;
	@JSONField(name = "episode_id")
	private long episodeId;
	@JSONField(name = "episode_name")
	private String episodeName;
	/**
	 * The reserved flag arrives as text rather than a boolean; isReserved() compares it with
	 * FLAG_RESERVED.
	 */
	@JSONField(name = "is_reserved")
	private String isReserved;

	public static final String FLAG_RESERVED = "1";
	public static final String FLAG_NO_RESERVED = "0";
	
	/**
	 * Starts false and has no JSON name of its own; toString leaves it out.
	 */
	private boolean isSelected = false;

	/**
	 * @return the scheduleId
	 */
	public long getScheduleId() {
		return scheduleId;
	}

	/**
	 * @return the progId
	 */
	public long getProgId() {
		return progId;
	}

	/**
	 * @return the channelId
	 */
	public long getChannelId() {
		return channelId;
	}

	/**
	 * @return the episodeId
	 */
	public long getEpisodeId() {
		return episodeId;
	}

	/***
	 * @return 剧集名
	 */
	public String getEpisodeName() {
		return episodeName;
	}

	/**
	 * @return the isReserved
	 */
	public String getIsReserved() {
		return isReserved;
	}

	/**
	 * 
	 * @return 是否被预约
	 */
	public boolean isReserved() {
		// The constant goes first so that a null isReserved returns false instead of throwing. Any
		// value other than "1" also counts as not reserved, including "0".
		if (FLAG_RESERVED.equals(isReserved)) {
			return true;
		}
		return false;
	}

	/**
	 * @param scheduleId the scheduleId to set
	 */
	public void setScheduleId(long scheduleId) {
		this.scheduleId = scheduleId;
	}

	/**
	 * @param progId the progId to set
	 */
	public void setProgId(long progId) {
		this.progId = progId;
	}

	/**
	 * @param channelId the channelId to set
	 */
	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	/**
	 * @param episodeId the episodeId to set
	 */
	public void setEpisodeId(long episodeId) {
		this.episodeId = episodeId;
	}

	/**
	 * @param episodeName the episodeName to set
	 */
	public void setEpisodeName(String episodeName) {
		this.episodeName = episodeName;
	}

	/**
	 * @param isReserved the isReserved to set
	 */
	public void setIsReserved(String isReserved) {
		this.isReserved = isReserved;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public String toString() {
		return "Episodes [scheduleId=" + scheduleId + ", progId=" + progId
				+ ", channelId=" + channelId + ", episodeId=" + episodeId
				+ ", episodeName=" + episodeName + ", isReserved=" + isReserved
				+ "]";
	}
	

}
