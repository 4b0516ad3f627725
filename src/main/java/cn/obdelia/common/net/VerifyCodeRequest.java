/*
 * Pairs a phone number with the verify code entered for it; both are strings and null until set.
 */
package cn.obdelia.common.net;

public class VerifyCodeRequest extends BaseRequest {

	private String ph_num;
	private String verify_code;


	public String getPh_num() {
		return ph_num;
	}

	public String getVerify_code() {
		return verify_code;
	}

	public void setPh_num(String ph_num) {
		this.ph_num = ph_num;
	}

	public void setVerify_code(String verify_code) {
		this.verify_code = verify_code;
	}

}
