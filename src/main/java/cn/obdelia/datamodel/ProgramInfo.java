/*
 * Holds one program entry parsed by fastjson. Each JSONField annotation binds a snake_case key of
 * the JSON to a camelCase field, and the getters and setters give the library and callers access
 * to it. Besides the program's identity, timing and schedules, it carries integer show flags plus
 * coupon, lottery, activity and check values, which are stored and returned exactly as received.
 * The only logic is isReserved(), which turns the string reservation status into a boolean by
 * comparing it with FLAG_RESERVED. Keys missing from the JSON leave their fields at Java defaults,
 * 0 for numbers and null for strings and lists.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

// Current, Next or Lottery Program
public class ProgramInfo {
	/**
	 * Holds the raw reservation code as a String. isReserved() interprets it while getIsReserved()
	 * returns it unchanged, so a code such as "2" is kept here but reads as not reserved.
	 */
	@JSONField(name = "is_reserved") private String isReserved;
	@JSONField(name = "prog_id") private long progId;
	@JSONField(name = "episode_id") private long episodeId;
	@JSONField(name = "prog_name") private String progName;
	@JSONField(name = "img_url") private String imgUrl;
	@JSONField(name = "comment_num") private long commentNum;
	/**
	 * Both schedule lists stay null when their keys are absent from the JSON, so callers must
	 * check for null before iterating.
	 */
	@JSONField(name = "cur_schedule") private List<Schedule> curSchedule;
	@JSONField(name = "next_schedule") private List<Schedule> nextSchedule;
	@JSONField(name = "start_time") private long startTime;
	@JSONField(name = "end_time") private long endTime;
	@JSONField(name = "channel_id") private String channelId;
	@JSONField(name = "dial") private String dial;
	@JSONField(name = "coupon_amount") private int couponAmount;
	/**
	 * The show_* keys are held as plain ints with no range check, and this class attaches no
	 * meaning to their values, so any integer the server sends is stored as is.
	 */
	@JSONField(name = "show_dial_flag") private int dialFlag;
	@JSONField(name = "show_detail_flag") private int detailFlag;
	@JSONField(name = "show_comment_flag") private int commentFlag;
	@JSONField(name = "show_schedule_flag") private int scheduleFlag;
	@JSONField(name = "show_share_flag") private int shareFlag;
	@JSONField(name = "show_vote_num") private int voteNum;
	@JSONField(name = "coupon_prompt") private String couponPrompt;
	/**
	 * sameBuyAmount is filled from the show_buysame_flag key, so it holds whatever integer that
	 * flag carries.
	 */
	@JSONField(name = "show_buysame_flag") private int sameBuyAmount;
	@JSONField(name = "show_episode_flag") private int showEpisodeFlag;
	@JSONField(name = "lottery_id") private long lotteryId;
	@JSONField(name = "show_lottery_flag") private int showLotteryFlag;
	@JSONField(name = "show_vote_flag") private int voteFlag;
	/**
	 * This field has no JSONField annotation, so its JSON key is whatever fastjson derives from
	 * its name and from the getPause_tv_params and setPause_tv_params accessors.
	 */
	private String pause_tv_params;
	
	/**
	 * Bound to the key activity_Id exactly as spelled here, with a capital I, unlike the
	 * all-lowercase keys around it.
	 */
	@JSONField(name = "activity_Id") private long activityId;
	@JSONField(name = "activity_img_url") private String activityImgUrl;
	@JSONField(name = "activity_title")	private String activityTitle;
	@JSONField(name = "activity_url") private String activityUrl;
	/**
	 * checkCoin is read from the check_award key and checkType from check_type; both stay 0 when
	 * their key is missing.
	 */
	@JSONField(name = "check_award") private int checkCoin;
	@JSONField(name = "check_type") private int checkType;
	
	public static final String FLAG_RESERVED = "1";
	public static final String FLAG_NO_RESERVED = "0";
	
	public long getActivityId() {
		return activityId;
	}
	public String getActivityImgUrl() {
		return activityImgUrl;
	}
	public String getActivityTitle() {
		return activityTitle;
	}
	public String getActivityUrl() {
		return activityUrl;
	}
	public String getChannelId() {
		return channelId;
	}
	public int getCheckCoin() {
		return checkCoin;
	}
	public int getCheckType() {
		return checkType;
	}
	public int getCommentFlag() {
		return commentFlag;
	}
	public long getCommentNum() {
		return commentNum;
	}
	public int getCouponAmount() {
		return couponAmount;
	}
	public String getCouponPrompt() {
		return couponPrompt;
	}
	public List<Schedule> getCurSchedule() {
		return curSchedule;
	}
	public int getDetailFlag() {
		return detailFlag;
	}
	public String getDial() {
		return dial;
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
	public String getImgUrl() {
		return imgUrl;
	}
	public String getIsReserved() {
		return isReserved;
	}
	public long getLotteryId() {
		return lotteryId;
	}
	public List<Schedule> getNextSchedule() {
		return nextSchedule;
	}
	public String getPause_tv_params() {
		return pause_tv_params;
	}
	public long getProgId() {
		return progId;
	}
	public String getProgName() {
		return progName;
	}
	public int getSameBuyAmount() {
		return sameBuyAmount;
	}
	public int getScheduleFlag() {
		return scheduleFlag;
	}
	public int getShareFlag() {
		return shareFlag;
	}
	public int getShowEpisodeFlag() {
		return showEpisodeFlag;
	}
	public int getShowLotteryFlag() {
		return showLotteryFlag;
	}
	public long getStartTime() {
		return startTime;
	}
	public int getVoteFlag() {
		return voteFlag;
	}
	public int getVoteNum() {
		return voteNum;
	}
	/**
	 * Calls equals on the constant rather than the field, so a null status gives false instead of
	 * throwing a NullPointerException. Only "1" yields true; "0", an empty string, null or any
	 * other code yields false.
	 */
	public boolean isReserved() {
		return FLAG_RESERVED.equals(isReserved);
	}
	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}
	public void setActivityImgUrl(String activityImgUrl) {
		this.activityImgUrl = activityImgUrl;
	}
	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}
	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public void setCheckCoin(int checkCoin) {
		this.checkCoin = checkCoin;
	}
	public void setCheckType(int checkType) {
		this.checkType = checkType;
	}
	public void setCommentFlag(int commentFlag) {
		this.commentFlag = commentFlag;
	}
	public void setCommentNum(long commentNum) {
		this.commentNum = commentNum;
	}
	public void setCouponAmount(int couponAmount) {
		this.couponAmount = couponAmount;
	}
	public void setCouponPrompt(String couponPrompt) {
		this.couponPrompt = couponPrompt;
	}
	public void setCurSchedule(List<Schedule> curSchedule) {
		this.curSchedule = curSchedule;
	}
	public void setDetailFlag(int detailFlag) {
		this.detailFlag = detailFlag;
	}
	public void setDial(String dial) {
		this.dial = dial;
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
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setIsReserved(String isReserved) {
		this.isReserved = isReserved;
	}
	public void setLotteryId(long lotteryId) {
		this.lotteryId = lotteryId;
	}
	public void setNextSchedule(List<Schedule> nextSchedule) {
		this.nextSchedule = nextSchedule;
	}
	/**
	 * Together with the getter, this accessor pair is what exposes the unannotated pause_tv_params
	 * field to fastjson.
	 */
	public void setPause_tv_params(String pause_tv_params) {
		this.pause_tv_params = pause_tv_params;
	}
	public void setProgId(long progId) {
		this.progId = progId;
	}
	public void setProgName(String progName) {
		this.progName = progName;
	}
	public void setSameBuyAmount(int sameBuyAmount) {
		this.sameBuyAmount = sameBuyAmount;
	}
	public void setScheduleFlag(int scheduleFlag) {
		this.scheduleFlag = scheduleFlag;
	}
	public void setShareFlag(int shareFlag) {
		this.shareFlag = shareFlag;
	}
	public void setShowEpisodeFlag(int showEpisodeFlag) {
		this.showEpisodeFlag = showEpisodeFlag;
	}
	public void setShowLotteryFlag(int showLotteryFlag) {
		this.showLotteryFlag = showLotteryFlag;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public void setVoteFlag(int voteFlag) {
		this.voteFlag = voteFlag;
	}
	public void setVoteNum(int voteNum) {
		this.voteNum = voteNum;
	}
	/**
	 * Lists every field for logging. Note that activityImgUrl is printed under the label
	 * activityPicUrl, so search logs for that name.
	 */
	@Override
	public String toString() {
		return "ProgramInfo [isReserved=" + isReserved + ", progId=" + progId
				+ ", episodeId=" + episodeId + ", progName=" + progName
				+ ", imgUrl=" + imgUrl + ", commentNum=" + commentNum
				+ ", curSchedule=" + curSchedule + ", nextSchedule="
				+ nextSchedule + ", startTime=" + startTime + ", endTime="
				+ endTime + ", channelId=" + channelId + ", dial=" + dial
				+ ", couponAmount=" + couponAmount + ", dialFlag=" + dialFlag
				+ ", voteFlag=" + voteFlag + ", detailFlag=" + detailFlag
				+ ", commentFlag=" + commentFlag + ", scheduleFlag="
				+ scheduleFlag + ", shareFlag=" + shareFlag + ", voteNum="
				+ voteNum + ", couponPrompt=" + couponPrompt
				+ ", sameBuyAmount=" + sameBuyAmount + ", showEpisodeFlag="
				+ showEpisodeFlag + ", lotteryId=" + lotteryId
				+ ", showLotteryFlag=" + showLotteryFlag + ", pause_tv_params="
				+ pause_tv_params + ", activityId=" + activityId
				+ ", activityTitle=" + activityTitle + ", activityPicUrl="
				+ activityImgUrl + ", activityUrl=" + activityUrl
				+ ", checkCoin=" + checkCoin + ", checkType=" + checkType + "]";
	}

}
