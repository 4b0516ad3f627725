/*
 * Holds a verification code, a phone number and a new password on top of BaseRequest. All three
 * are plain strings, stored without format checks.
 */
package cn.obdelia.common.net;

public class FindAccountRequest extends BaseRequest {
	private String verify_code;
	private String ph_num;
	private String new_password;

	public String getNew_password() {
		return new_password;
	}

	public String getPh_num() {
		return ph_num;
	}

	public String getVerify_code() {
		return verify_code;
	}

	public void setNew_password(String new_password) {
		this.new_password = new_password;
	}

	public void setPh_num(String ph_num) {
		this.ph_num = ph_num;
	}

	public void setVerify_code(String verify_code) {
		this.verify_code = verify_code;
	}
}
