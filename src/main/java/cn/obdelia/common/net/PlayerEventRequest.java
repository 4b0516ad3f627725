/*
 * Request reporting a player event with channel and program IDs. getDevice_type always returns
 * "Android", so a value given to setDevice_type is stored but never read back.
 */
package cn.obdelia.common.net;

/**
 * 播放事件的请求
 * device_type 固定返回 Android
 */
public class PlayerEventRequest extends BaseRequest{
	private String channel_id;
	private String device_type;
	private String program_id;
	
	
	
	public String getChannel_id() {
		return channel_id;
	}



	public String getDevice_type() {
		return "Android";
	}



	public String getProgram_id() {
		return program_id;
	}



	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}



	public void setDevice_type(String device_type) {
		this.device_type = device_type;
	}



	public void setProgram_id(String program_id) {
		this.program_id = program_id;
	}





	
}
