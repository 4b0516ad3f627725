/*
 * Holds one vote option: its id, name, total count and the current user's count, all read from
 * JSON keys. It also holds a percentage that is set only through its setter.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

public class VoteInfo {
	@JSONField(name = "option_id")
	long optionId;
	
	@JSONField(name = "option_name")
	String optionName;
	
	@JSONField(name = "option_num")
	int optionNum;
	
	@JSONField(name = "my_vote_num")
	int myVoteNum; 
	
	float lastVoteItemPercentage;

	public float getLastVoteItemPercentage() {
		return lastVoteItemPercentage;
	}

	public int getMyVoteNum() {
		return myVoteNum;
	}

	public long getOptionId() {
		return optionId;
	}

	public String getOptionName() {
		return optionName;
	}

	public int getOptionNum() {
		return optionNum;
	}

	public void setLastVoteItemPercentage(float lastVoteItemPercentage) {
		this.lastVoteItemPercentage = lastVoteItemPercentage;
	}

	public void setMyVoteNum(int myVoteNum) {
		this.myVoteNum = myVoteNum;
	}

	public void setOptionId(long optionId) {
		this.optionId = optionId;
	}

	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}

	public void setOptionNum(int optionNum) {
		this.optionNum = optionNum;
	}
	
	
	
	
}
