/*
 * Submits a vote with the subject, the chosen option and a pay_rc amount. Its only constructor
 * takes all three, so no instance exists without them.
 */
package cn.obdelia.common.net;

public class VoteRequest extends BaseRequest {
	public VoteRequest(long subject_id, long option_id, int pay_rc) {
		this.subject_id = subject_id;
		this.option_id = option_id;
		this.pay_rc = pay_rc;
	}
	long subject_id;
	long option_id;
	int pay_rc;
	public long getOption_id() {
		return option_id;
	}
	public int getPay_rc() {
		return pay_rc;
	}
	public long getSubject_id() {
		return subject_id;
	}
	public void setOption_id(long option_id) {
		this.option_id = option_id;
	}
	public void setPay_rc(int pay_rc) {
		this.pay_rc = pay_rc;
	}
	public void setSubject_id(long subject_id) {
		this.subject_id = subject_id;
	}
	
	
}
