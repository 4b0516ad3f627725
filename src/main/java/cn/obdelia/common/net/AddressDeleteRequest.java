package cn.obdelia.common.net;

/**
 * 删除收货地址
 */
public class AddressDeleteRequest extends BaseRequest {

	/**
	 * 收货地址ID
	 */
	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

}
