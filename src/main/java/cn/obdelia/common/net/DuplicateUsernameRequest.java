/*
 * Carries only a nick_name. The field is package-private, so classes in this package can also set
 * it directly without the setter.
 */
package cn.obdelia.common.net;

public class DuplicateUsernameRequest extends BaseRequest {
	String nick_name;

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
}
