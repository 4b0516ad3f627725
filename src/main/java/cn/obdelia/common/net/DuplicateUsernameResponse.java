package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 昵称查重的结果
 */
public class DuplicateUsernameResponse extends BaseResponse {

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
		 * 1 means the nickname is not taken yet.
		 */
		@JSONField(name = "is_unique")
		private int isUnique;

		public int getIsUnique() {
			return isUnique;
		}

		public void setIsUnique(int isUnique) {
			this.isUnique = isUnique;
		}

	}
}
