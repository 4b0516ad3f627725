/*
 * Response whose JSON data object is decoded into a single CheckCoinInfo rather than a list.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.CheckCoinInfo;

import com.alibaba.fastjson.annotation.JSONField;

public class CheckCoinResponse extends BaseResponse {

	@JSONField(name = "data")
	private CheckCoinInfo checkCoinInfo;

	public CheckCoinInfo getCheckCoinInfo() {
		return checkCoinInfo;
	}

	public void setCheckCoinInfo(CheckCoinInfo checkCoinInfo) {
		this.checkCoinInfo = checkCoinInfo;
	}

}
