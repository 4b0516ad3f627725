package cn.obdelia.common.net;

/**
 * 新增或修改收货地址
 */
public class AddressManagerRequest extends BaseRequest {

	/**
	 * Boxed, so it stays null for a new address and is sent only when an existing one is edited.
	 */
	private Integer id;
	private String receiver;// 收货人
	private String ph_num;// 手机号
	private String province;
	private String city;
	private String district;
	private String address;// 详细地址

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public Integer getId() {
		return id;
	}

	public String getPh_num() {
		return ph_num;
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

	public void setId(Integer id) {
		this.id = id;
	}

	public void setPh_num(String ph_num) {
		this.ph_num = ph_num;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

}
