/*
 * Describes one program entry that mixes data decoded from JSON by fastjson with extra
 * per-instance values. The JSON-backed fields take their keys from @JSONField. countDownTime,
 * countDown, serviceId, isImageLoaded, isProgressVisible and progressWidth carry no @JSONField
 * name. The class is Serializable and no field is transient, so the extra values travel with a
 * serialized instance too. Accessors only store and return values.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 节目对象
 */
public class Program implements Serializable{

	/**
	 * Fixed serialVersionUID. Changing it stops Programs serialized earlier from deserializing.
	 */
	private static final long serialVersionUID = -4762430994387491443L;

	/** 当前所处时间节点 */
	private long countDownTime = -1;
	
	/** 当前计数 */
	private int countDown = -1;
	
	/**
	 * activity_flag, dial_flag, tkg_flag, lottery_flag and vote_flag are plain ints stored as
	 * received, and nothing here tests them.
	 */
	@JSONField(name = "activity_flag")
	private int activityFlag;
	
	@JSONField(name = "end_time")
	private long endTime;
	
	@JSONField(name = "comment_num")
	private long commentNum;
	
	@JSONField(name = "channel_id")
	private long channelId;
	
	@JSONField(name = "dial_flag")
	private int dialFlag;
	
	@JSONField(name = "tkg_flag")
	private int tkgFlag;
	
	@JSONField(name = "lottery_flag")
	private int lotteryFlag;
	
	private String serviceId;
	
	/**
	 * Read from prog_id. The field and its accessors keep the spelling programdId.
	 */
	@JSONField(name = "prog_id")
	private long programdId;
	
	@JSONField(name = "schedule_id")
	private long scheduleId;
	
	@JSONField(name = "check_coin")
	private int checkCoin;
	
	/**
	 * startTime and endTime are longs, and nothing here checks their order or unit.
	 */
	@JSONField(name = "start_time")
	private long startTime;
	
	@JSONField(name = "check_type")
	private int checkType;
	
	@JSONField(name = "episode_id")
	private long episodeId;
	
	@JSONField(name = "prog_name")
	private String programName;
	
	@JSONField(name = "online_count")
	private int onlineCount;
	
	/**
	 * check_setup_id, check_type and check_coin are kept as separate raw values, and nothing here
	 * links or validates them.
	 */
	@JSONField(name = "check_setup_id")
	private long checkSetupId;
	
	@JSONField(name = "img_url")
	private String imageUrl;
	
	/** 节目标签 */
	@JSONField(name = "prog_tags")
	private String programTag;
	
	private boolean isImageLoaded;
	
	/**
	 * A separate URL from imageUrl, read from img_url_3g. Neither falls back to the other.
	 */
	@JSONField(name = "img_url_3g")
	private String imgUrlFor3G;
	
	@JSONField(name = "vote_flag")
	private int voteFlag;
	
	/** 是否显示进度条 */
	private boolean isProgressVisible;
	
	/** 进度条长度 */
	private int progressWidth = -1;

	public int getActivityFlag() {
		return activityFlag;
	}

	public long getChannelId() {
		return channelId;
	}

	public int getCheckCoin() {
		return checkCoin;
	}

	public long getCheckSetupId() {
		return checkSetupId;
	}
	
	public int getCheckType() {
		return checkType;
	}

	public long getCommentNum() {
		return commentNum;
	}

	/**
	 * Returns -1 on an instance where no count was set, because the field starts at -1 rather than
	 * 0.
	 */
	public int getCountDown() {
		return countDown;
	}

	/**
	 * Follows the same -1 starting value as countDown.
	 */
	public long getCountDownTime() {
		return countDownTime;
	}

	public int getDialFlag() {
		return dialFlag;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getEpisodeId() {
		return episodeId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getImgUrlFor3G() {
		return imgUrlFor3G;
	}
	
	public int getLotteryFlag() {
		return lotteryFlag;
	}

	public int getOnlineCount() {
		return onlineCount;
	}

	public String getProgramName() {
		return programName;
	}

	public String getProgramTag() {
		return programTag;
	}
	
	public long getProgramdId() {
		return programdId;
	}

	/**
	 * Returns -1 on an instance where no width was set, because the field starts there.
	 */
	public int getProgressWidth() {
		return progressWidth;
	}

	public long getScheduleId() {
		return scheduleId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getTkgFlag() {
		return tkgFlag;
	}

	public int getVoteFlag() {
		return voteFlag;
	}

	public boolean isImageLoaded() {
		return isImageLoaded;
	}

	/**
	 * Starts false. Like the other unmapped fields, it is written only through its setter in this
	 * class.
	 */
	public boolean isProgressVisible() {
		return isProgressVisible;
	}

	public void setActivityFlag(int activityFlag) {
		this.activityFlag = activityFlag;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public void setCheckCoin(int checkCoin) {
		this.checkCoin = checkCoin;
	}

	public void setCheckSetupId(long checkSetupId) {
		this.checkSetupId = checkSetupId;
	}

	public void setCheckType(int checkType) {
		this.checkType = checkType;
	}

	public void setCommentNum(long commentNum) {
		this.commentNum = commentNum;
	}

	public void setCountDown(int countDown) {
		this.countDown = countDown;
	}

	public void setCountDownTime(long countDownTime) {
		this.countDownTime = countDownTime;
	}

	public void setDialFlag(int dialFlag) {
		this.dialFlag = dialFlag;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setEpisodeId(long episodeId) {
		this.episodeId = episodeId;
	}

	public void setImageLoaded(boolean isImageLoaded) {
		this.isImageLoaded = isImageLoaded;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setImgUrlFor3G(String imgUrlFor3G) {
		this.imgUrlFor3G = imgUrlFor3G;
	}

	public void setLotteryFlag(int lotteryFlag) {
		this.lotteryFlag = lotteryFlag;
	}

	public void setOnlineCount(int onlineCount) {
		this.onlineCount = onlineCount;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setProgramTag(String programTag) {
		this.programTag = programTag;
	}

	public void setProgramdId(long programdId) {
		this.programdId = programdId;
	}

	public void setProgressVisible(boolean isProgressVisible) {
		this.isProgressVisible = isProgressVisible;
	}

	public void setProgressWidth(int progressWidth) {
		this.progressWidth = progressWidth;
	}

	public void setScheduleId(long scheduleId) {
		this.scheduleId = scheduleId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setTkgFlag(int tkgFlag) {
		this.tkgFlag = tkgFlag;
	}

	public void setVoteFlag(int voteFlag) {
		this.voteFlag = voteFlag;
	}
}
