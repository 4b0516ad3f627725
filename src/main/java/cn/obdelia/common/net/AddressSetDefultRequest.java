package cn.obdelia.common.net;

/**
 * 设置默认收货地址
 */
public class AddressSetDefultRequest extends BaseRequest {

	/**
	 * 收货地址ID
	 */
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
