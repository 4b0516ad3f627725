package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的全部收货地址. Serializable because its inner Address travels in Intent extras, and an inner
 * class is written together with its outer instance.
 */
public class AllUserAddressResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "data")
	private List<Address> addresses;

	public List<Address> getAddresses() {
		return addresses;
	}

	public void setAddresses(List<Address> addresses) {
		this.addresses = addresses;
	}

	/**
	 * 收货地址. An inner (non-static) class: code outside builds it as
	 * {@code new AllUserAddressResponse().new Address()}.
	 */
	public class Address implements Serializable {

		private static final long serialVersionUID = 1L;

		private int id;
		private String receiver;// 收货人
		@JSONField(name = "ph_num")
		private String phNum;// 手机号
		private String province;
		private String city;
		private String district;
		private String address;// 详细地址
		/**
		 * 1 marks the default address.
		 */
		private int isdefault;

		public String getAddress() {
			return address;
		}

		public String getCity() {
			return city;
		}

		public String getDistrict() {
			return district;
		}

		public int getId() {
			return id;
		}

		public int getIsdefault() {
			return isdefault;
		}

		public String getPhNum() {
			return phNum;
		}

		public String getProvince() {
			return province;
		}

		public String getReceiver() {
			return receiver;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setDistrict(String district) {
			this.district = district;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setIsdefault(int isdefault) {
			this.isdefault = isdefault;
		}

		public void setPhNum(String phNum) {
			this.phNum = phNum;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public void setReceiver(String receiver) {
			this.receiver = receiver;
		}

	}
}
