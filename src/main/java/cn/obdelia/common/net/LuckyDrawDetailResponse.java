/*
 * Holds the reply for one lucky draw: fastjson maps the reply's "data" object onto the datamodel
 * class LuckyDrawDetail, and getLuckyDrawDetail returns null until that happens.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.LuckyDrawDetail;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * @FileName: LuckyDrawDetailResponse.java
 * @Description: 夺宝详情response
 */
public class LuckyDrawDetailResponse extends BaseResponse {
	@JSONField(name = "data")
	private LuckyDrawDetail luckyDrawDetail;

	public LuckyDrawDetail getLuckyDrawDetail() {
		return luckyDrawDetail;
	}

	public void setLuckyDrawDetail(LuckyDrawDetail luckyDrawDetail) {
		this.luckyDrawDetail = luckyDrawDetail;
	}
	
}
