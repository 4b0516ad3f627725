/*
 * Request carrying a long id and an int handle, both 0 until set.
 */
package cn.obdelia.common.net;

public class ConfirmReserveRequest extends BaseRequest {
	private long id;
	private int handle;

	public int getHandle() {
		return handle;
	}

	public long getId() {
		return id;
	}

	public void setHandle(int handle) {
		this.handle = handle;
	}

	public void setId(long id) {
		this.id = id;
	}

}
