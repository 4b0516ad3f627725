package cn.obdelia.common.net;

import cn.obdelia.datamodel.UserInfo;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 手机号登录的结果: the user's profile under data.
 */
public class CustomLoginResponse extends BaseResponse {

	@JSONField(name = "data")
	private UserInfo userInfo;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

}
