package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 兑换码页面的提示文字
 */
public class ExChangeCodeTipResponse extends BaseResponse {

	@JSONField(name = "data")
	private Tip tip;

	public Tip getTip() {
		return tip;
	}

	public void setTip(Tip tip) {
		this.tip = tip;
	}

	/**
	 * Static so the parser can create it without an outer instance.
	 */
	public static class Tip {

		/**
		 * One line of tip text per entry, in display order.
		 */
		private ArrayList<String> msg;

		public ArrayList<String> getMsg() {
			return msg;
		}

		public void setMsg(ArrayList<String> msg) {
			this.msg = msg;
		}

	}
}
