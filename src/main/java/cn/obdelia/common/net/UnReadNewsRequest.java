/*
 * Request for unread messages, paged by last_message_id and page_size; page_size is 0 and the ID
 * is null until set.
 */
package cn.obdelia.common.net;

public class UnReadNewsRequest extends BaseRequest{
	private String last_message_id;
	private int page_size;
	
	

	public String getLast_message_id() {
		return last_message_id;
	}

	public int getPage_size() {
		return page_size;
	}

	public void setLast_message_id(String last_message_id) {
		this.last_message_id = last_message_id;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

}
