/*
 * Holds one movie voucher's data: a validity flag, background image URL, price, voucher name,
 * valid date, area code and programme id. Getters and setters only store and return values, with
 * no checks or conversions.
 */
package cn.obdelia.datamodel;

import java.io.Serializable;

/***
 * 免看费卷上电影信息
 */
public class FreeSeeMovieInfo implements Serializable{

	/**
	 * The fixed serialVersionUID keeps serialized instances readable after compatible class
	 * changes; changing it makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -4205653568591166550L;
	/**
	 * Validity is an int flag, and this class gives its values no meaning of its own.
	 */
	private int isValid;
	private String bgImgUrl;
	private String price;
	private String voucherName;
	private String validDate;
	private String areaCode;
	private String progId;
	
	public String getAreaCode() {
		return areaCode;
	}
	public String getBgImgUrl() {
		return bgImgUrl;
	}
	public int getIsValid() {
		return isValid;
	}
	public String getPrice() {
		return price;
	}
	
	public String getProgId() {
		return progId;
	}
	public String getValidDate() {
		return validDate;
	}
	public String getVoucherName() {
		return voucherName;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public void setBgImgUrl(String bgImgUrl) {
		this.bgImgUrl = bgImgUrl;
	}
	public void setIsValid(int isValid) {
		this.isValid = isValid;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	public void setProgId(String progId) {
		this.progId = progId;
	}
	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}
	public void setVoucherName(String voucherName) {
		this.voucherName = voucherName;
	}
}
