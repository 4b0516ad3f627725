package cn.obdelia.common.net;

/**
 * 手机号登录. The password is sent as the caller set it, already AES-encrypted.
 */
public class CustomLoginRequest extends BaseRequest {

	private String ph_num;
	private String password;

	public String getPassword() {
		return password;
	}

	public String getPh_num() {
		return ph_num;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPh_num(String ph_num) {
		this.ph_num = ph_num;
	}

}
