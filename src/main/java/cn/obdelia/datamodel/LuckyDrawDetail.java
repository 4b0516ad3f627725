/*
 * Holds one lucky draw's details decoded with fastjson: the logo URL, the draw text, the user's
 * lottery codes and the list of WinnerInfo winners, each read from its own server key.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class LuckyDrawDetail {
    @JSONField(name = "img_url")
	private String luckyDrawLogoUrl;
    @JSONField(name = "lottery_content")
	private String luckyDrawNote;
    /**
     * Both lists stay null when their key is absent, and the getters return the stored list
     * itself, so a caller's changes show up here.
     */
    @JSONField(name = "user_lottery_code")
	private List<String> usercodes;
    @JSONField(name = "users")
	private List<WinnerInfo> winners;

	public String getLuckyDrawLogoUrl() {
		return luckyDrawLogoUrl;
	}

	public String getLuckyDrawNote() {
		return luckyDrawNote;
	}

	public List<String> getUsercodes() {
		return usercodes;
	}

	public List<WinnerInfo> getWinners() {
		return winners;
	}

	public void setLuckyDrawLogoUrl(String luckyDrawLogoUrl) {
		this.luckyDrawLogoUrl = luckyDrawLogoUrl;
	}

	public void setLuckyDrawNote(String luckyDrawNote) {
		this.luckyDrawNote = luckyDrawNote;
	}

	public void setUsercodes(List<String> usercodes) {
		this.usercodes = usercodes;
	}

	public void setWinners(List<WinnerInfo> winners) {
		this.winners = winners;
	}
}
