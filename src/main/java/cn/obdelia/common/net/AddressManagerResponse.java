package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 新增或修改收货地址的结果; data carries the id of the saved address.
 */
public class AddressManagerResponse extends BaseResponse {

	@JSONField(name = "data")
	private AddressID addressID;

	public AddressID getAddressID() {
		return addressID;
	}

	public void setAddressID(AddressID addressID) {
		this.addressID = addressID;
	}

	/**
	 * Static so the parser can create it without an outer instance.
	 */
	public static class AddressID {

		@JSONField(name = "address_id")
		private int addressId;

		public int getAddressId() {
			return addressId;
		}

		public void setAddressId(int addressId) {
			this.addressId = addressId;
		}

	}
}
