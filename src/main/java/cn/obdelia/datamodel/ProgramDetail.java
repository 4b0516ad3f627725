package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Program Detail info
 */
public class ProgramDetail implements Serializable {
	
	/**
	 * Serializable with a fixed version id, so instances can pass through Java serialization. For
	 * that to succeed, every list held here and every element in those lists must be serializable
	 * too. Changing this id stops copies written under the old id from loading.
	 */
	private static final long serialVersionUID = -6474744538615725035L;
	
	/**
	 * The reservation state arrives as a string. It is compared only against FLAG_RESERVED ("1");
	 * FLAG_NO_RESERVED ("0") is the other value defined for it.
	 */
	@JSONField(name = "is_reserved") private String isReserved;
	@JSONField(name = "prog_id") private long progId;
	@JSONField(name = "episode_id") private long episodeId;
	@JSONField(name = "prog_name") private String progName;
	@JSONField(name = "img_url") private String imgUrl;
	/**
	 * List fields stay null until set. Callers must not assume an empty list when a key is absent.
	 */
	@JSONField(name = "prog_props") private List<ProgProp> progprops;
	@JSONField(name = "prog_desc") private String progDesc;
	@JSONField(name = "comment_num") private long commentNum;
	@JSONField(name = "episode_num") private long episodeNum;
	@JSONField(name = "comments") private List<Comment> comments;
	@JSONField(name = "actors") private List<Actors> actors;
	@JSONField(name = "cur_schedule") private List<Schedule> curSchedule;
	@JSONField(name = "next_schedule") private List<Schedule> nextSchedule;
	/**
	 * Times are raw longs copied from start_time and end_time. Nothing here converts them or
	 * checks that start comes before end.
	 */
	@JSONField(name = "start_time") private long startTime;
	@JSONField(name = "end_time") private long endTime;
	@JSONField(name = "channel_id") private String channelId;
	@JSONField(name = "dial") private String dial;
	/**
	 * coupon_amount is held as an int, so the sent value must fit in int range.
	 */
	@JSONField(name = "coupon_amount") private int couponAmount;
	
	public static final String FLAG_RESERVED = "1";
	public static final String FLAG_NO_RESERVED = "0";
	
	/**
	 * @return the actors
	 */
	public List<Actors> getActors() {
		return actors;
	}
	
	/**
	 * @return the channel_id
	 */
	public String getChannelId() {
		return channelId;
	}

	/**
	 * @return the comment_num
	 */
	public long getCommentNum() {
		return commentNum;
	}
	
	/**
	 * @return the comments
	 */
	public List<Comment> getComments() {
		return comments;
	}
	
	public int getCouponAmount() {
		return couponAmount;
	}

	/**
	 * @return the cur_schedule
	 */
	public List<Schedule> getCurSchedule() {
		return curSchedule;
	}

	/**
	 * @return the dial
	 */
	public String getDial() {
		return dial;
	}

	/**
	 * @return the end_time
	 */
	public long getEndTime() {
		return endTime;
	}
	
	public long getEpisodeId() {
		return episodeId;
	}
	
	/**
	 * @return the episode_num
	 */
	public long getEpisodeNum() {
		return episodeNum;
	}
	
	/**
	 * @return the img_url
	 */
	public String getImgUrl() {
		return imgUrl;
	}
	
	public String getIsReserved() {
		return isReserved;
	}
	
	/**
	 * @return the next_schedule
	 */
	public List<Schedule> getNextSchedule() {
		return nextSchedule;
	}
	
	/**
	 * @return the prog_desc
	 */
	public String getProgDesc() {
		return progDesc;
	}
	
	public long getProgId() {
		return progId;
	}

	/**
	 * @return the prog_name
	 */
	public String getProgName() {
		return progName;
	}
	
	/**
	 * @return the prog_props
	 */
	public List<ProgProp> getProgprops() {
		return progprops;
	}
	
	/**
	 * @return the start_time
	 */
	public long getStartTime() {
		return startTime;
	}
	
	/**
	 * True only for exactly "1". Null, "0" or any other string counts as not reserved.
	 */
	public boolean isReserved() {
		return FLAG_RESERVED.equals(isReserved);
	}

	/**
	 * @param actors the actors to set
	 */
	public void setActors(List<Actors> actors) {
		this.actors = actors;
	}
	
	/**
	 * @param channelId the channelId to set
	 */
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	/**
	 * @param commentNum the commentNum to set
	 */
	public void setCommentNum(long commentNum) {
		this.commentNum = commentNum;
	}
	
	/**
	 * @param comments the comments to set
	 */
	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}
	
	public void setCouponAmount(int couponAmount) {
		this.couponAmount = couponAmount;
	}
	
	/**
	 * @param curSchedule the curSchedule to set
	 */
	public void setCurSchedule(List<Schedule> curSchedule) {
		this.curSchedule = curSchedule;
	}

	/**
	 * @param dial the dial to set
	 */
	public void setDial(String dial) {
		this.dial = dial;
	}
	
	/**
	 * @param endTime the endTime to set
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	
	public void setEpisodeId(long episodeId) {
		this.episodeId = episodeId;
	}
	
	/**
	 * @param episodeNum the episodeNum to set
	 */
	public void setEpisodeNum(long episodeNum) {
		this.episodeNum = episodeNum;
	}
	
	/**
	 * @param imgUrl the imgUrl to set
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setIsReserved(String isReserved) {
		this.isReserved = isReserved;
	}
	
	/**
	 * @param nextSchedule the nextSchedule to set
	 */
	public void setNextSchedule(List<Schedule> nextSchedule) {
		this.nextSchedule = nextSchedule;
	}
	
	/**
	 * @param progDesc the progDesc to set
	 */
	public void setProgDesc(String progDesc) {
		this.progDesc = progDesc;
	}
	
	public void setProgId(long progId) {
		this.progId = progId;
	}

	/**
	 * @param progName the progName to set
	 */
	public void setProgName(String progName) {
		this.progName = progName;
	}
	
	/**
	 * @param progprops the progprops to set
	 */
	public void setProgprops(List<ProgProp> progprops) {
		this.progprops = progprops;
	}
	
	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * Every field is included, and each list is printed through its own toString, so long lists
	 * give long output.
	 */
	@Override
	public String toString() {
		return "ProgramDetail [isReserved=" + isReserved + ", progId="
				+ progId + ", episodeId=" + episodeId + ", progName="
				+ progName + ", imgUrl=" + imgUrl + ", progprops=" + progprops
				+ ", progDesc=" + progDesc + ", commentNum=" + commentNum
				+ ", episodeNum=" + episodeNum + ", comments=" + comments
				+ ", actors=" + actors + ", curSchedule=" + curSchedule
				+ ", nextSchedule=" + nextSchedule + ", startTime=" + startTime
				+ ", endTime=" + endTime + ", channelId=" + channelId
				+ ", dial=" + dial + ", couponAmount=" + couponAmount + "]";
	}

}
