/*
 * Carries a ph_num string, the same single field as TelMsgRequest.
 */
package cn.obdelia.common.net;

public class VerificationPhoneNumRequest extends BaseRequest {

	private String ph_num;

	public String getPh_num() {
		return ph_num;
	}

	public void setPh_num(String ph_num) {
		this.ph_num = ph_num;
	}

}
