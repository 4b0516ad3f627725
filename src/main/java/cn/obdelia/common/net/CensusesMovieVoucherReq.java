/*
 * Request carrying one voucher_info_id, given at construction, plus BaseRequest's shared fields;
 * it has no no-argument constructor.
 */
package cn.obdelia.common.net;

public class CensusesMovieVoucherReq extends BaseRequest {

	private long voucher_info_id;

	public CensusesMovieVoucherReq(long voucher_info_id) {
		super();
		this.voucher_info_id = voucher_info_id;
	}

	public long getVoucher_info_id() {
		return voucher_info_id;
	}

	public void setVoucher_info_id(long voucher_info_id) {
		this.voucher_info_id = voucher_info_id;
	}

}
