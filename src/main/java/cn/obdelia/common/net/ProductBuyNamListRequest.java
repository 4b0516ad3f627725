/*
 * Request carrying an award id string together with last_id and page_size values.
 */
package cn.obdelia.common.net;

public class ProductBuyNamListRequest extends BaseRequest {
	private String award_id;
	/**
	 * This last_id is an int, unlike the long last_id in other list requests here, so it cannot
	 * hold values above 2147483647.
	 */
	private int last_id;
	private int page_size;

	public String getAward_id() {
		return award_id;
	}

	public int getLast_id() {
		return last_id;
	}

	public int getPage_size() {
		return page_size;
	}

	public void setAward_id(String award_id) {
		this.award_id = award_id;
	}

	public void setLast_id(int last_id) {
		this.last_id = last_id;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

}
