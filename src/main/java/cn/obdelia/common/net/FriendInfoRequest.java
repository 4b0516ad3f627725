/*
 * Request that looks up a friend by phone number, held as a long.
 */
package cn.obdelia.common.net;

/**
 * 根据朋友的电话号码获取朋友的信息接口请求
 */
public class FriendInfoRequest extends BaseRequest {	
	
	private long ph_num;

	public long getPh_num() {
		return ph_num;
	}

	public void setPh_num(long ph_num) {
		this.ph_num = ph_num;
	}

}
