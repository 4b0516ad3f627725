/*
 * Response binding the JSON "data" object to a single ProgramInfo.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.ProgramInfo;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 获取节目预告的响应
 *
 */
public class ProgramInfoResponse extends BaseResponse {
	
	@JSONField(name = "data")
	private ProgramInfo info;

	public ProgramInfo getInfo() {
		return info;
	}

	public void setInfo(ProgramInfo info) {
		this.info = info;
	}

	/**
	 * The label spells Info with a capital I; the rest comes from ProgramInfo's toString.
	 */
	@Override
	public String toString() {
		return "ProgramInfoResponse [Info=" + info + "]";
	}
	
	
}
