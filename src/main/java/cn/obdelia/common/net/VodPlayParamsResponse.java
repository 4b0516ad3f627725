/*
 * Response whose VodPlayParam fastjson reads from the JSON key data through the JSONField
 * annotation; toString prints only that object.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.VodPlayParam;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 播放点播的参数
 */
public class VodPlayParamsResponse extends BaseResponse{
	@JSONField(name = "data")
	private VodPlayParam vodPlayParam;
	
	
	
	public VodPlayParam getVodPlayParam() {
		return vodPlayParam;
	}



	public void setVodPlayParam(VodPlayParam vodPlayParam) {
		this.vodPlayParam = vodPlayParam;
	}



	@Override
	public String toString() {
		return "VodPlayParamsResponse{vodPlayParam=" + vodPlayParam + "}";
	}


	
	
}
