package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

/***
 * 电影代金券信息
 */
public class MovieVoucherInfo {

	/**
	 * The key is voucher_info_id rather than voucher_id. Renaming the field without keeping this
	 * annotation leaves voucherId at 0.
	 */
	@JSONField(name="voucher_info_id")
	private long voucherId;
	@JSONField(name="voucher_name")
	private String voucherName;
	/**
	 * The valid date is kept as the server's text and is never parsed here.
	 */
	@JSONField(name="valid_date")
	private String voucherValidDate;
	@JSONField(name="prog_name")
	private String progName;
	/**
	 * bg_img_url fills bgUrl. FreeSeeMovieInfo has no JSON names, so it uses bgImgUrl instead.
	 */
	@JSONField(name="bg_img_url")
	private String bgUrl;
	@JSONField(name="share_url")
	private String shareUrl;

	/**
	 * @return the voucherId
	 */
	public long getVoucherId() {
		return voucherId;
	}

	/**
	 * @return the voucherName
	 */
	public String getVoucherName() {
		return voucherName;
	}

	/**
	 * @return the voucherValidDate
	 */
	public String getVoucherValidDate() {
		return voucherValidDate;
	}

	/**
	 * @return the progName
	 */
	public String getProgName() {
		return progName;
	}

	/**
	 * @return the bgUrl
	 */
	public String getBgUrl() {
		return bgUrl;
	}

	/**
	 * @param voucherId the voucherId to set
	 */
	public void setVoucherId(long voucherId) {
		this.voucherId = voucherId;
	}

	/**
	 * @param voucherName the voucherName to set
	 */
	public void setVoucherName(String voucherName) {
		this.voucherName = voucherName;
	}

	/**
	 * @param voucherValidDate the voucherValidDate to set
	 */
	public void setVoucherValidDate(String voucherValidDate) {
		this.voucherValidDate = voucherValidDate;
	}

	/**
	 * @param progName the progName to set
	 */
	public void setProgName(String progName) {
		this.progName = progName;
	}

	/**
	 * @param bgUrl the bgUrl to set
	 */
	public void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}

	/**
	 * @return the shareUrl
	 */
	public String getShareUrl() {
		return shareUrl;
	}

	/**
	 * @param shareUrl the shareUrl to set
	 */
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	@Override
	public String toString() {
		// The output includes shareUrl, which has its own getter and setter after the others.
		return "MovieVoucherInfo [voucherId=" + voucherId + ", voucherName="
				+ voucherName + ", voucherValidDate=" + voucherValidDate
				+ ", progName=" + progName + ", bgUrl=" + bgUrl + ", shareUrl="
				+ shareUrl + "]";
	}

}
