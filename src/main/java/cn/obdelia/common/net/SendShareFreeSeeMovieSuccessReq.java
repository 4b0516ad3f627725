/*
 * Request carrying a single long voucher_info_id.
 */
package cn.obdelia.common.net;

public class SendShareFreeSeeMovieSuccessReq extends BaseRequest {
	
	/**
	 * This is the only constructor, so there is no no-argument form and every creation must supply
	 * the voucher id.
	 */
	public SendShareFreeSeeMovieSuccessReq(long voucher_info_id) {
		this.voucher_info_id = voucher_info_id;
	}

	private long voucher_info_id;

	public long getVoucher_info_id() {
		return voucher_info_id;
	}

	public void setVoucher_info_id(long voucher_info_id) {
		this.voucher_info_id = voucher_info_id;
	}

}
