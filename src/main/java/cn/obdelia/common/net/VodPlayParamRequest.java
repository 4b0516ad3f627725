/*
 * Request for the parameters needed to play VOD content: schedule_id and vod_area_id are longs,
 * and chan_id and stb_user_id are strings. Unset longs stay 0 and unset strings stay null.
 */
package cn.obdelia.common.net;

/**
 * 获取播放点播的参数的请求接口
 */
public class VodPlayParamRequest extends BaseRequest{
	private long schedule_id;
	private long vod_area_id;
	private String chan_id;
	private String stb_user_id;
	
	
	public String getChan_id() {
		return chan_id;
	}


	public long getSchedule_id() {
		return schedule_id;
	}


	public String getStb_user_id() {
		return stb_user_id;
	}


	public long getVod_area_id() {
		return vod_area_id;
	}


	public void setChan_id(String chan_id) {
		this.chan_id = chan_id;
	}


	public void setSchedule_id(long schedule_id) {
		this.schedule_id = schedule_id;
	}


	public void setStb_user_id(String stb_user_id) {
		this.stb_user_id = stb_user_id;
	}


	public void setVod_area_id(long vod_area_id) {
		this.vod_area_id = vod_area_id;
	}


	
	
	
	
}
