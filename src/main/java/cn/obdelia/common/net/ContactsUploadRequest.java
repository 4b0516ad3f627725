/*
 * Holds one mobiles string on top of BaseRequest's fields; the class does no splitting or checking
 * of its content.
 */
package cn.obdelia.common.net;

public class ContactsUploadRequest extends BaseRequest {
	private String mobiles;

	public String getMobiles() {
		return mobiles;
	}

	public void setMobiles(String mobiles) {
		this.mobiles = mobiles;
	}
}
