/*
 * Holds one lucky-draw record that fastjson reads from or writes to JSON. Each @JSONField name
 * ties a field to its JSON key, for example lottery_id to lotteryId. The getters and setters are
 * how fastjson and callers reach the fields. No method here checks or changes a value.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

public class MyLuckyDrawItem {

	@JSONField(name = "img_url")
	private String curProgramIcon;
	
	@JSONField(name = "lottery_title")
	private String luckyDrawNote;
	
	@JSONField(name = "lottery_time")
	private String luckyDrawTime;
	
	@JSONField(name = "chan_id")
	private String channelId;
	
	@JSONField(name = "lottery_id")
	private long lotteryId;
	
	@JSONField(name = "effective")
	private int effective;

	public String getChannelId() {
		return channelId;
	}

	public String getCurProgramIcon() {
		return curProgramIcon;
	}

	public int getEffective() {
		return effective;
	}

	public long getLotteryId() {
		return lotteryId;
	}

	public String getLuckyDrawNote() {
		return luckyDrawNote;
	}

	public String getLuckyDrawTime() {
		return luckyDrawTime;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setCurProgramIcon(String curProgramIcon) {
		this.curProgramIcon = curProgramIcon;
	}

	public void setEffective(int effective) {
		this.effective = effective;
	}

	public void setLotteryId(long lotteryId) {
		this.lotteryId = lotteryId;
	}

	public void setLuckyDrawNote(String luckyDrawNote) {
		this.luckyDrawNote = luckyDrawNote;
	}

	public void setLuckyDrawTime(String luckyDrawTime) {
		this.luckyDrawTime = luckyDrawTime;
	}
	
	/**
	 * Prints four of the six fields. lotteryId and effective are left out, and a null string
	 * prints as the text null.
	 */
	@Override
	public String toString() {
		return "MyLuckyDrawItem [ curProgramIcon=" + curProgramIcon
				+ ", luckyDrawNote=" + luckyDrawNote + ", luckyDrawTime="
				+ luckyDrawTime + ", channelId=" + channelId + "]";
	}
}
