/*
 * Response for the friend lookup; fastjson maps the JSON key data onto friendInfo. The class is
 * Serializable with a fixed serialVersionUID, and toString shows only friendInfo.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.FriendInfo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 根据朋友的电话号码获取朋友的信息接口响应
 */
public class FriendInfoResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 9063865069166902028L;
	
	@JSONField(name = "data")
	private FriendInfo friendInfo;

	public FriendInfo getFriendInfo() {
		return friendInfo;
	}

	public void setFriendInfo(FriendInfo friendInfo) {
		this.friendInfo = friendInfo;
	}
	
	@Override
	public String toString() {
		return "FriendInfoResponse{friendInfo=" + friendInfo + "}";
	}

}
