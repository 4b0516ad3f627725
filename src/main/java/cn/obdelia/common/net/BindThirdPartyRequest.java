/*
 * Request carrying a third-party identity: an int third_party selector, the account id and access
 * token from that party, a weixin_union_id and a display nick name, all set one by one through
 * setters.
 */
package cn.obdelia.common.net;

public class BindThirdPartyRequest extends BaseRequest {
	/**
	 * Defaults to 0 when setThird_party is never called.
	 */
	private int third_party;
	private String third_party_id;
	private String access_token;
	private String weixin_union_id;
	private String disp_nick_name;
	public String getAccess_token() {
		return access_token;
	}
	public String getDisp_nick_name() {
		return disp_nick_name;
	}
	public int getThird_party() {
		return third_party;
	}
	public String getThird_party_id() {
		return third_party_id;
	}
	public String getWeixin_union_id() {
		return weixin_union_id;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public void setDisp_nick_name(String disp_nick_name) {
		this.disp_nick_name = disp_nick_name;
	}
	public void setThird_party(int third_party) {
		this.third_party = third_party;
	}
	public void setThird_party_id(String third_party_id) {
		this.third_party_id = third_party_id;
	}
	public void setWeixin_union_id(String weixin_union_id) {
		this.weixin_union_id = weixin_union_id;
	}
	
}
