/*
 * Holds one winner's nickname, phone number and lottery code, each a String filled by fastjson
 * from nick_name, ph_num and lottery_code.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

public class WinnerInfo {
	
	@JSONField(name = "nick_name")
	private String winnerName;
	@JSONField(name ="ph_num")
	private String winnerTel;
	/**
	 * Kept as a String, not a number, so the code is stored exactly as parsed.
	 */
	@JSONField(name ="lottery_code")
	private String winnerNum;
	public String getWinnerName() {
		return winnerName;
	}
	public String getWinnerNum() {
		return winnerNum;
	}
	public String getWinnerTel() {
		return winnerTel;
	}
	public void setWinnerName(String winnerName) {
		this.winnerName = winnerName;
	}
	public void setWinnerNum(String winnerNum) {
		this.winnerNum = winnerNum;
	}
	public void setWinnerTel(String winnerTel) {
		this.winnerTel = winnerTel;
	}
	
	
	
}
