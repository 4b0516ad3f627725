/*
 * Holds a vote info response that fastjson fills: the data array becomes a list of Data entries
 * and has_more becomes an int. Each Data entry holds one subject for a program episode, with an
 * image URL and its size, a comment count, the user's vote count and option id, the vote_info
 * options, a pay_rc amount and a status.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.VoteInfo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class VoteInfoResponse extends  BaseResponse{
   /**
    * List of Data entries; it stays null when the JSON has no data key.
    */
   @JSONField(name="data")
   List<Data> dataList;
   /**
    * One element of the data array. Each field keeps the raw value from its key, and a field whose
    * key is absent stays 0 or null.
    */
   public static class Data{
	   @JSONField(name="comment_num")
	   private int commentNum;
	   
	   @JSONField(name="episode_id")
	   private long episodeId;
	   
	   @JSONField(name="episode_name")
	   private String episodeName;
	   
	   @JSONField(name="img_height")
	   private int imgHeight;
	   
	   @JSONField(name="img_url")
	   private String imgUrl;
	   
	   
	   @JSONField(name="img_width")
	   private int imgWidth;
	   
	   @JSONField(name="prog_id")
	   private long progId;
	   
	   @JSONField(name="prog_name")
	   private String progName;
	   
	   @JSONField(name="sub_content")
	   String subContent;
	   
	   @JSONField(name="sub_id")
	   long subId;
	   
	   @JSONField(name="user_vote_nums")
	   private int userVoteNums;
	   
	   @JSONField(name="user_vote_optid")
	   long userVoteOptid;
	   
	   @JSONField(name="vote_info")
	   List<VoteInfo> voteInfoList;
	   
	   /**
	    * Read from the pay_rc key, so the Java name differs from the JSON name.
	    */
	   @JSONField(name="pay_rc")
	   private int votePayCoin;
	   
	   @JSONField(name="status")
	   private int voteStatus;

	public int getCommentNum() {
		return commentNum;
	}

	public long getEpisodeId() {
		return episodeId;
	}

	public String getEpisodeName() {
		return episodeName;
	}

	public int getImgHeight() {
		return imgHeight;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public int getImgWidth() {
		return imgWidth;
	}

	public long getProgId() {
		return progId;
	}

	public String getProgName() {
		return progName;
	}

	public String getSubContent() {
		return subContent;
	}

	public long getSubId() {
		return subId;
	}

	public int getUserVoteNums() {
		return userVoteNums;
	}

	public long getUserVoteOptid() {
		return userVoteOptid;
	}

	public List<VoteInfo> getVoteInfoList() {
		return voteInfoList;
	}

	public int getVotePayCoin() {
		return votePayCoin;
	}

	public int getVoteStatus() {
		return voteStatus;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setEpisodeId(long episodeId) {
		this.episodeId = episodeId;
	}

	public void setEpisodeName(String episodeName) {
		this.episodeName = episodeName;
	}

	public void setImgHeight(int imgHeight) {
		this.imgHeight = imgHeight;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setImgWidth(int imgWidth) {
		this.imgWidth = imgWidth;
	}

	public void setProgId(long progId) {
		this.progId = progId;
	}

	public void setProgName(String progName) {
		this.progName = progName;
	}

	public void setSubContent(String subContent) {
		this.subContent = subContent;
	}

	public void setSubId(long subId) {
		this.subId = subId;
	}

	/**
	 * A second setter for subId that writes the same field as setSubId.
	 */
	public void setSubjectId(long subId) {
		this.subId = subId;
	}

	public void setUserVoteNums(int userVoteNums) {
		this.userVoteNums = userVoteNums;
	}

	public void setUserVoteOptid(long userVoteOptid) {
		this.userVoteOptid = userVoteOptid;
	}

	public void setVoteInfoList(List<VoteInfo> voteInfoList) {
		this.voteInfoList = voteInfoList;
	}

	public void setVotePayCoin(int votePayCoin) {
		this.votePayCoin = votePayCoin;
	}

	public void setVoteStatus(int voteStatus) {
		this.voteStatus = voteStatus;
	}
	   
	   
   }

public List<Data> getDataList() {
	return dataList;
}

public void setDataList(List<Data> dataList) {
	this.dataList = dataList;
}

/**
 * Read from has_more and kept as a raw int. Though declared after the accessors, it is bound like
 * the fields above.
 */
@JSONField(name="has_more")
private int hasMore;

public int getHasMore() {
	return hasMore;
}

public void setHasMore(int hasMore) {
	this.hasMore = hasMore;
}
   
}
