package cn.obdelia.common.net;

/**
 * 修改密码. Both passwords are sent as the caller set them, already AES-encrypted.
 */
public class ChangePassRequest extends BaseRequest {

	private String old_password;
	private String new_password;

	public String getNew_password() {
		return new_password;
	}

	public String getOld_password() {
		return old_password;
	}

	public void setNew_password(String new_password) {
		this.new_password = new_password;
	}

	public void setOld_password(String old_password) {
		this.old_password = old_password;
	}

}
