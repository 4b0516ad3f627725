/*
 * Describes one program schedule entry read from JSON: schedule, program and episode ids, a name,
 * small and large image links, start and end times, a reservation state, a dial flag, a vote count
 * and a pause parameter string. Each snake_case key maps onto a field through JSONField except
 * pause_tv_params, which binds by its own name. The class only stores values and does not compare
 * startTime with endTime.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 节目单实体
 */
public class EPG {
	
	/**
	 * EPGID
	 */
	@JSONField(name = "schedule_id")
	private long scheduleId;
	
	/**
	 * 节目ID
	 */
	@JSONField(name = "prog_id")
	private long progId;
	
	/**
	 * 剧集ID
	 */
	@JSONField(name = "episode_id")
	private long episodeId;
	
	/**
	 * EPG名字
	 */
	@JSONField(name = "epg_name")
	private String epgName;

	/**
	 * 图片链接
	 */
	@JSONField(name = "img_url")
	private String imageUrl;

	/**
	 * 开始时间
	 */
	@JSONField(name = "start_time")
	private long startTime;
	
	/**
	 * 结束时间
	 */
	@JSONField(name = "end_time")
	private long endTime;

	/**
	 * 预约状态
	 */
	@JSONField(name = "reserve_status")
	private int reverseState;

	/**
	 * 是否能拨打
	 */
	@JSONField(name = "is_dial")
	private int isDial;

	/**
	 * 大图链接
	 */
	@JSONField(name = "img_url_l")
	private String largeImageUrl;

	/**
	 * 投票数
	 */
	@JSONField(name = "vote_num")
	private int voteNum;
    
	/**
	 * No annotation, so the JSON key must read pause_tv_params exactly; the string is stored as
	 * received.
	 */
	private String pause_tv_params;

	public long getEndTime() {
		return endTime;
	}

	public String getEpgName() {
		return epgName;
	}

	public long getEpisodeId() {
		return episodeId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getIsDial() {
		return isDial;
	}

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public String getPause_tv_params() {
		return pause_tv_params;
	}

	public long getProgId() {
		return progId;
	}

	/**
	 * Bound from reserve_status through JSONField, so the Java name can change without affecting
	 * parsing, but the key string cannot.
	 */
	public int getReverseState() {
		return reverseState;
	}

	public long getScheduleId() {
		return scheduleId;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getVoteNum() {
		return voteNum;
	}


	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setEpgName(String epgName) {
		this.epgName = epgName;
	}

	public void setEpisodeId(long episodeId) {
		this.episodeId = episodeId;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIsDial(int isDial) {
		this.isDial = isDial;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}

	public void setPause_tv_params(String pause_tv_params) {
		this.pause_tv_params = pause_tv_params;
	}

	public void setProgId(long progId) {
		this.progId = progId;
	}

	public void setReverseState(int reverseState) {
		this.reverseState = reverseState;
	}

	public void setScheduleId(long scheduleId) {
		this.scheduleId = scheduleId;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setVoteNum(int voteNum) {
		this.voteNum = voteNum;
	}

	/**
	 * Prints only ids, name, small image and times; isDial, reverseState, voteNum, largeImageUrl
	 * and pause_tv_params are left out.
	 */
	@Override
	public String toString() {
		return "EPG [scheduleId=" + scheduleId + ", progId=" + progId
				+ ", episodeId=" + episodeId + ", epgName=" + epgName
				+ ", imgUrl=" + imageUrl + ", startTime=" + startTime
				+ ", endTime=" + endTime + "]";
	}
}
