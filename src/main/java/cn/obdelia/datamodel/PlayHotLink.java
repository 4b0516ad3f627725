package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 热链接: the stream address that controller/hotlink resolves for a play url whose type is not
 * "1", with the keys of PlayUrl.
 */
public class PlayHotLink {

	@JSONField(name = "play_url")
	private String playUrl;

	@JSONField(name = "display_url")
	private String displayUrl;

	public String getDisplayUrl() {
		return displayUrl;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setDisplayUrl(String displayUrl) {
		this.displayUrl = displayUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

}
