/*
 * Holds the fields for creating a user on top of BaseRequest: nickname, phone number, password,
 * invitation code, gender, birthday, user source and a file. It only stores values; no field is
 * checked or required here, so any validation lies with the caller.
 */
package cn.obdelia.common.net;

import java.io.File;

public class CreateUserRequest extends BaseRequest {
	private String nick_name;
	private String ph_num;
	private String password;
	private String invitation_code;// 邀请码
	/**
	 * A plain int that defaults to 0; no range is enforced here.
	 */
	private int gender;
	private String birthday;
	private String user_src;
	/**
	 * Only a File reference is kept; this class never reads the file's contents.
	 */
	private File file;

	public String getBirthday() {
		return birthday;
	}

	public File getFile() {
		return file;
	}

	public int getGender() {
		return gender;
	}

	public String getInvitation_code() {
		return invitation_code;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getPassword() {
		return password;
	}

	public String getPh_num() {
		return ph_num;
	}

	public String getUser_src() {
		return user_src;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setInvitation_code(String invitation_code) {
		this.invitation_code = invitation_code;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPh_num(String ph_num) {
		this.ph_num = ph_num;
	}

	public void setUser_src(String user_src) {
		this.user_src = user_src;
	}
}
