/*
 * Asks for a page of voters on one subject. Its only constructor sets subject_id, last_id and
 * limit together, so every instance starts with all three.
 */
package cn.obdelia.common.net;

public class VoteNameListRequest extends BaseRequest {
	 long subject_id;
	 long last_id;
	 int limit;
	 public VoteNameListRequest(long subject_id, long last_id, int limit) {
		this.subject_id = subject_id;
		this.last_id = last_id;
		this.limit = limit;
	}
	
	public long getLast_id() {
		return last_id;
	}
	public int getLimit() {
		return limit;
	}
	public long getSubject_id() {
		return subject_id;
	}
	public void setLast_id(long last_id) {
		this.last_id = last_id;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public void setSubject_id(long subject_id) {
		this.subject_id = subject_id;
	}
	 
}
