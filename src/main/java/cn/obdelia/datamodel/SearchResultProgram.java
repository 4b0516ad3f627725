/*
 * Holds one program entry from a search result, filled from JSON by fastjson, which matches each
 * key named in a @JSONField annotation to the field beneath it. It has no logic beyond getters,
 * setters and toString. It implements Serializable, so a whole instance can go through Java
 * serialization.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**<p><b>Description:</b></p>
 *     搜索结果节目实体类
 */
public class SearchResultProgram implements Serializable{

	/**
	 * Changing this constant makes instances written under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 2367830069220047918L;
	@JSONField(name = "channel")
	private String channelId;			// 频道id
	@JSONField(name = "end_time")
	private long endTime;				// 结束时间
	@JSONField(name = "episode_id")
	private long episodeId;			 	// 剧集id
	@JSONField(name = "img_url_h")
	private String iconUrl;				// 图片路径
	/**
	 * is_reserved is read as an int flag, not a boolean; nothing here limits its values.
	 */
	@JSONField(name = "is_reserved")
	private int isReserved;				// 是否预约
	@JSONField(name = "prog_id")
	private long progId;				// 节目id
	@JSONField(name = "img_url_h_l")
	private String progImageUrl;		// 节目海报
	@JSONField(name = "prog_name")
	private String progName;			// 节目名称
	@JSONField(name = "schedule_id")
	private long scheduleId;			// 节目单id
	@JSONField(name = "start_time")
	private long startTime;				// 开始时间
	
	public String getChannelId() {
		return channelId;
	}
	public long getEndTime() {
		return endTime;
	}
	public long getEpisodeId() {
		return episodeId;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public int getIsReserved() {
		return isReserved;
	}
	public long getProgId() {
		return progId;
	}
	public String getProgImageUrl() {
		return progImageUrl;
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
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public void setEpisodeId(long episodeId) {
		this.episodeId = episodeId;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public void setIsReserved(int isReserved) {
		this.isReserved = isReserved;
	}
	public void setProgId(long progId) {
		this.progId = progId;
	}
	public void setProgImageUrl(String progImageUrl) {
		this.progImageUrl = progImageUrl;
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
	
	@Override
	public String toString() {
		// Prints seven of the ten fields; channelId, iconUrl and progImageUrl are left out of the
		// text.
		return "SearchResultProgram [scheduleId=" + scheduleId + ", progName="
				+ progName + ", startTime=" + startTime + ", endTime="
				+ endTime + ", isReserved=" + isReserved + ", progId=" + progId
				+ ", episodeId=" + episodeId + "]";
	}
	
	
}
