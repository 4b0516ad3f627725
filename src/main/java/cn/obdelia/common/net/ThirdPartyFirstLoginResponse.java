package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 第三方账号是否首次登录
 */
public class ThirdPartyFirstLoginResponse extends BaseResponse {

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Static so the parser can create it without an outer instance.
	 */
	public static class Data {

		/**
		 * 1 means the account logs in for the first time and still needs its user info.
		 */
		@JSONField(name = "is_first_login")
		private int isFirstLogin;

		public int getIsFirstLogin() {
			return isFirstLogin;
		}

		public void setIsFirstLogin(int isFirstLogin) {
			this.isFirstLogin = isFirstLogin;
		}

	}
}
