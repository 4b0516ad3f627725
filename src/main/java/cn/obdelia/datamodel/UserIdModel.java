package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Data of a verify-code reply: the id of the user the phone number belongs to.
 */
public class UserIdModel {

	@JSONField(name = "user_id")
	private long userId;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}
