/*
 * Request built with an award id string and a quantity held as a long.
 */
package cn.obdelia.common.net;

public class PreOrderRequest extends BaseRequest{

	private String award_id;
	
	private long award_num;

	/**
	 * Both values must be given at construction, since this class declares no no-argument
	 * constructor.
	 */
	public PreOrderRequest(String award_id, long award_num) {
		super();
		this.award_id = award_id;
		this.award_num = award_num;
	}

	public String getAward_id() {
		return award_id;
	}

	public long getAward_num() {
		return award_num;
	}

	public void setAward_id(String award_id) {
		this.award_id = award_id;
	}

	public void setAward_num(long award_num) {
		this.award_num = award_num;
	}
	
	
}
