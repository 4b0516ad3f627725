/*
 * Request for a hot link, carrying a play URL and a type string; both are null until set.
 */
package cn.obdelia.common.net;

/**
 * 热链接请求接口
 */
public class PlayHotLinkRequest extends BaseRequest{
	private String play_url;
	private String type;
	
	
	
	public String getPlay_url() {
		return play_url;
	}



	public String getType() {
		return type;
	}



	public void setPlay_url(String play_url) {
		this.play_url = play_url;
	}



	public void setType(String type) {
		this.type = type;
	}



	
}
