/*
 * Request holding one comma-separated string of mobile numbers whose friend status is to be
 * queried.
 */
package cn.obdelia.common.net;

/**
 * @FileName: InquiryFriendStatusRequest.java
 * @Description:查询好友关系 
 */
public class InquiryFriendStatusRequest extends BaseRequest{
	private String mobiles;//前者已添加，后者未添加，用逗号分隔

	public String getMobiles() {
		return mobiles;
	}

	public void setMobiles(String mobiles) {
		this.mobiles = mobiles;
	}

}
