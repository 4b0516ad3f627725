/*
 * Reply whose JSON data object is bound to a UserIdModel.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.UserIdModel;

import com.alibaba.fastjson.annotation.JSONField;

public class VerifyCodeResponse extends BaseResponse {

	/**
	 * The Java name userIdInfo differs from the key, so JSONField maps data onto it; the field is
	 * null when the key is absent.
	 */
	@JSONField(name = "data")
	private UserIdModel userIdInfo;

	public UserIdModel getUserIdInfo() {
		return userIdInfo;
	}

	public void setUserIdInfo(UserIdModel userIdInfo) {
		this.userIdInfo = userIdInfo;
	}

}
