package cn.obdelia.common.net;

/**
 * Values are stored as given, with no range check. Any field left unset holds 0.
 */
public class VoteCommentListRequest extends BaseRequest {
    private long subject_id;
	private long last_id;
	private int limit;
	/**
	 * Paging mode sent with the anchor last_id: 0 on a fresh load, 1 when loading on from the last
	 * comment shown, 2 when pulling down from the first one.
	 */
	private int type;
	
	
	public long getLast_id() {
		return last_id;
	}
	public int getLimit() {
		return limit;
	}
	public long getSubject_id() {
		return subject_id;
	}
	public int getType() {
		return type;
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
	public void setType(int type) {
		this.type = type;
	}
	
}
