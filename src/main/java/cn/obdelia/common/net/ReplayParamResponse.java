package cn.obdelia.common.net;

/**
 * 回放参数
 */
public class ReplayParamResponse extends BaseResponse {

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
		 * Passed on to the box unchanged as the time-shift play parameter.
		 */
		private String pause_tv_params;

		public String getPause_tv_params() {
			return pause_tv_params;
		}

		public void setPause_tv_params(String pause_tv_params) {
			this.pause_tv_params = pause_tv_params;
		}

	}
}
