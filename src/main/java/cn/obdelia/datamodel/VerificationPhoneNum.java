package cn.obdelia.datamodel;

import cn.obdelia.common.net.BaseResponse;

/**
 * Reply of the check whether a phone number already belongs to a user.
 */
public class VerificationPhoneNum extends BaseResponse {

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
		 * Public and read directly. 1 means a user with this phone number exists.
		 */
		public int is_exist_ph_user;

	}
}
