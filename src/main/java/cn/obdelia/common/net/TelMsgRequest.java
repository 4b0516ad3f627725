/*
 * Request carrying one phone number string, ph_num, which is null until set.
 */
package cn.obdelia.common.net;

public class TelMsgRequest extends BaseRequest {

	private String ph_num;


	public String getPh_num() {
		return ph_num;
	}

	public void setPh_num(String ph_num) {
		this.ph_num = ph_num;
	}

}
