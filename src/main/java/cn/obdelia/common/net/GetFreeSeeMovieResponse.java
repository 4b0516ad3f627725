/*
 * Fastjson binds the response's "data" object into one MovieVoucherInfo; the field stays null when
 * that key is missing.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.MovieVoucherInfo;

import com.alibaba.fastjson.annotation.JSONField;

public class GetFreeSeeMovieResponse extends BaseResponse{
	@JSONField(name = "data")
	private MovieVoucherInfo voucherInfo;

	public MovieVoucherInfo getVoucherInfo() {
		return voucherInfo;
	}

	public void setVoucherInfo(MovieVoucherInfo voucherInfo) {
		this.voucherInfo = voucherInfo;
	}
}
