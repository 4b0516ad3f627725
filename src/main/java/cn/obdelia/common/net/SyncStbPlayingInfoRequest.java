/*
 * Request that syncs playback between phone and set-top box: carousel_type is an int, play_params
 * is a string and stb_user_id names the box. Until set they are 0 or null.
 */
package cn.obdelia.common.net;

/**
 * 手机与机顶盒同步播放信息的接口请求
 */
public class SyncStbPlayingInfoRequest extends BaseRequest {

	private int carousel_type;
	private String play_params;
	private String stb_user_id;
	
	public int getCarousel_type() {
		return carousel_type;
	}

	public String getPlay_params() {
		return play_params;
	}

	public String getStb_user_id() {
		return stb_user_id;
	}

	public void setCarousel_type(int carousel_type) {
		this.carousel_type = carousel_type;
	}

	public void setPlay_params(String play_params) {
		this.play_params = play_params;
	}

	public void setStb_user_id(String stb_user_id) {
		this.stb_user_id = stb_user_id;
	}

}
