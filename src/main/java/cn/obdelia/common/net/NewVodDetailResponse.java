/*
 * Response binding the JSON "data" object to a single NewVodDetail.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.NewVodDetail;

import com.alibaba.fastjson.annotation.JSONField;

public class NewVodDetailResponse extends BaseResponse {
	
	@JSONField(name = "data")
	private NewVodDetail vodDetail;

	public NewVodDetail getVodDetail() {
		return vodDetail;
	}

	public void setVodDetail(NewVodDetail vodDetail) {
		this.vodDetail = vodDetail;
	}

	/**
	 * The label reads VodDetailResponse rather than the class name, so search log output for that
	 * text.
	 */
	@Override
	public String toString() {
		return "VodDetailResponse [vodDetail=" + vodDetail + "]";
	}
	
	
}
