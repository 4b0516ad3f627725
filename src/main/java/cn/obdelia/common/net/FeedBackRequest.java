/*
 * Holds the feedback content, a contact string, the current version string and an app_type number
 * on top of BaseRequest. app_type is an int that defaults to 0, and no field is checked or
 * required here.
 */
package cn.obdelia.common.net;

public class FeedBackRequest extends BaseRequest {
	private String contact;
	private String content;
	private String cur_version;
	private int app_type;

	public String getContact() {
		return contact;
	}

	public String getContent() {
		return content;
	}

	public String getCur_version() {
		return cur_version;
	}

	public int getApp_type() {
		return app_type;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCur_version(String cur_version) {
		this.cur_version = cur_version;
	}

	public void setApp_type(int app_type) {
		this.app_type = app_type;
	}
}
