/*
 * Request with the same award_id, award_num and address_id fields as ConfirmOrderRequest plus a
 * ticket_id, declared again rather than inherited. The four-argument constructor fills all of
 * them, while the no-argument one leaves award_id null and the numbers at 0.
 */
package cn.obdelia.common.net;

public class ConfirmOrderByTicketRequest extends BaseRequest {
	private String award_id;
	private int award_num;
	private int address_id;
	
	private long ticket_id;
	
	public ConfirmOrderByTicketRequest() {
		super();
	}

	public ConfirmOrderByTicketRequest(String award_id, int award_num, int address_id, long ticket_id) {
		super();
		this.award_id = award_id;
		this.award_num = award_num;
		this.address_id = address_id;
		this.ticket_id = ticket_id;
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

	public long getTicket_id() {
		return ticket_id;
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

	public void setTicket_id(long ticket_id) {
		this.ticket_id = ticket_id;
	}

	/**
	 * Lists all four of its own fields but none of BaseRequest's user, area or token values.
	 */
	@Override
	public String toString() {
		return "ConfirmOrderByTicketRequest [award_id=" + award_id + ", award_num=" + award_num + ", address_id="
				+ address_id + ", ticket_id=" + ticket_id + "]";
	}

}
