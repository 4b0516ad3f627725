/*
 * Adds a VodDetail field to BaseResponse, and fastjson fills it from the "data" object of a
 * video-on-demand detail reply.
 */
package cn.obdelia.common.net.js;

import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.datamodel.js.VodDetail;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 点播详情接口
 *
 */
public class VodDetailResponse extends BaseResponse {

	@JSONField(name = "data")
	private VodDetail vodDetail;

	public VodDetail getVodDetail() {
		return vodDetail;
	}

	public void setVodDetail(VodDetail vodDetail) {
		this.vodDetail = vodDetail;
	}

	@Override
	public String toString() {
		return "VodDetailResponse [vodDetail=" + vodDetail + "]";
	}

}
