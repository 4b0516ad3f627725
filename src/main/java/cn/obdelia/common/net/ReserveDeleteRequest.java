/*
 * Carries a reservation id and an int delete_all flag for a delete request; both are 0 unless set.
 */
package cn.obdelia.common.net;

public class ReserveDeleteRequest extends BaseRequest {
	private int delete_all;
	private long id;

	public int getDelete_all() {
		return delete_all;
	}

	public long getId() {
		return id;
	}

	public void setDelete_all(int delete_all) {
		this.delete_all = delete_all;
	}

	public void setId(long id) {
		this.id = id;
	}

}
