package cn.obdelia.common.net;

/**
 * 机顶盒信息
 */
public class StbInfoResponse extends BaseResponse {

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
		 * 已绑定该机顶盒的手机数
		 */
		private int currentCount;
		/**
		 * 该机顶盒最多可绑定的手机数
		 */
		private int maxCount;
		/**
		 * 解绑帮助页面地址
		 */
		private String unbindHelpUrl;
		private String stbImgUrl;

		public int getCurrentCount() {
			return currentCount;
		}

		public int getMaxCount() {
			return maxCount;
		}

		public String getStbImgUrl() {
			return stbImgUrl;
		}

		public String getUnbindHelpUrl() {
			return unbindHelpUrl;
		}

		public void setCurrentCount(int currentCount) {
			this.currentCount = currentCount;
		}

		public void setMaxCount(int maxCount) {
			this.maxCount = maxCount;
		}

		public void setStbImgUrl(String stbImgUrl) {
			this.stbImgUrl = stbImgUrl;
		}

		public void setUnbindHelpUrl(String unbindHelpUrl) {
			this.unbindHelpUrl = unbindHelpUrl;
		}

	}
}
