/*
 * First third-party login request holding an access token, its expiry as a long, the platform type
 * as an int, and the platform-side id.
 */
package cn.obdelia.common.net;

public class ThirdPartyFirstLoginRequest extends BaseRequest {

	/**
	 * These fields have no access modifier, so code in cn.obdelia.common.net can read them without
	 * the getters.
	 */
	String access_token;
	long access_token_expired;
	int third_party;

	/**
	 * 第三方平台的ID
	 */
	String third_party_id;

	public String getAccess_token() {
		return access_token;
	}

	public long getAccess_token_expired() {
		return access_token_expired;
	}

	public int getThird_party() {
		return third_party;
	}

	public String getThird_party_id() {
		return third_party_id;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setAccess_token_expired(long access_token_expired) {
		this.access_token_expired = access_token_expired;
	}

	public void setThird_party(int third_party) {
		this.third_party = third_party;
	}

	public void setThird_party_id(String third_party_id) {
		this.third_party_id = third_party_id;
	}

}
