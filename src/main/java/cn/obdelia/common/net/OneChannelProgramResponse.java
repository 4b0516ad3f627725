/*
 * Response binding the JSON "data" array to a list of OneChannelProgram entries.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.OneChannelProgram;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 获取某一频道节目预告的响应
 * 
 */
public class OneChannelProgramResponse extends BaseResponse {
	@JSONField(name = "data")
	private List<OneChannelProgram> oneChannelPrograms;

	public List<OneChannelProgram> getOneChannelPrograms() {
		return oneChannelPrograms;
	}

	public void setOneChannelPrograms(List<OneChannelProgram> oneChannelPrograms) {
		this.oneChannelPrograms = oneChannelPrograms;
	}

	/**
	 * Output detail comes from each OneChannelProgram's own toString; a null list prints as null.
	 */
	@Override
	public String toString() {
		return "OneChannelProgramResponse [oneChannelPrograms="
				+ oneChannelPrograms + "]";
	}
}
