/*
 * Response binding the JSON "data" object to a ProgramInfoDetail.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.ProgramInfoDetail;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 获取ProgramInfo中详细内容的响应
 *
 */
public class ProgramInfoDetailResponse extends BaseResponse {
	
	@JSONField(name = "data")
	private ProgramInfoDetail programInfoDetail = new ProgramInfoDetail();

	public ProgramInfoDetail getProgramInfoDetail() {
		return programInfoDetail;
	}

	public void setProgramInfoDetail(ProgramInfoDetail programInfoDetail) {
		this.programInfoDetail = programInfoDetail;
	}

	@Override
	public String toString() {
		return "ProgramInfoDetailResponse [programInfoDetail="
				+ programInfoDetail + "]";
	}
	
	
}
