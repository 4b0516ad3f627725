package cn.obdelia.common.net;

import cn.obdelia.datamodel.UserInfo;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 注册的结果: the user's profile under data.
 */
public class CreateUserResponse extends BaseResponse {

	@JSONField(name = "data")
	private UserInfo userInfo;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

}
