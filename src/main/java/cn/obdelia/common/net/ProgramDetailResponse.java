/*
 * Response binding the JSON "data" object to one ProgramDetail.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.ProgramDetail;

import com.alibaba.fastjson.annotation.JSONField;

public class ProgramDetailResponse extends BaseResponse {
	@JSONField(name = "data")
	private ProgramDetail detail;

	public ProgramDetail getDetail() {
		return detail;
	}

	public void setDetail(ProgramDetail detail) {
		this.detail = detail;
	}

	/**
	 * Everything after the label comes from ProgramDetail's own toString.
	 */
	@Override
	public String toString() {
		return "ProgramDetailResponse [detail=" + detail + "]";
	}
	
	
}
