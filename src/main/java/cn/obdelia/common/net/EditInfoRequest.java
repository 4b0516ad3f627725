/*
 * Holds the editable phone number, birthday, gender and nickname on top of BaseRequest. Unset
 * strings stay null and gender stays 0. Nothing here tells an unset gender from a chosen 0, so a
 * caller that needs that distinction must track it itself.
 */
package cn.obdelia.common.net;

public class EditInfoRequest extends BaseRequest {
	private String ph_num;
	private String birthday;
	private int gender;
	private String nick_name;

	public String getBirthday() {
		return birthday;
	}

	public int getGender() {
		return gender;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getPh_num() {
		return ph_num;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setPh_num(String ph_num) {
		this.ph_num = ph_num;
	}
}
