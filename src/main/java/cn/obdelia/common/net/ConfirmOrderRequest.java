/*
 * Request carrying award_id, award_num and address_id. They are filled either all at once by the
 * three-argument constructor or one by one through setters after the no-argument one, which leaves
 * null and zeros.
 */
package cn.obdelia.common.net;

public class ConfirmOrderRequest extends BaseRequest {
	private String award_id;
	private int award_num;
	private int address_id;
	
	public ConfirmOrderRequest() {
		super();
	}

	public ConfirmOrderRequest(String award_id, int award_num, int address_id) {
		super();
		this.award_id = award_id;
		this.award_num = award_num;
		this.address_id = address_id;
	}

	public int getAddress_id() {
		return address_id;
	}

	public String getAward_id() {
		return award_id;
	}

	public int getAward_num() {
		return award_num;
	}
	public void setAddress_id(int address_id) {
		this.address_id = address_id;
	}
	public void setAward_id(String award_id) {
		this.award_id = award_id;
	}
	public void setAward_num(int award_num) {
		this.award_num = award_num;
	}
	

}
