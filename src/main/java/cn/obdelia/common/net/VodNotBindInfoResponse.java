/*
 * Binds the response's data key to a single VodNotBindInfo through fastjson; toString prints only
 * that field and leaves out anything BaseResponse holds.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.VodNotBindInfo;

import com.alibaba.fastjson.annotation.JSONField;

public class VodNotBindInfoResponse extends BaseResponse {
  @JSONField(name="data")
  private  VodNotBindInfo vodNotBindInfo;

public VodNotBindInfo getVodNotBindInfo() {
	return vodNotBindInfo;
}

public void setVodNotBindInfo(VodNotBindInfo vodNotBindInfo) {
	this.vodNotBindInfo = vodNotBindInfo;
}
@Override
public String toString() {
	return "VodNotBindInfoResponse{"
			+"vodNotBindInfo="
			+vodNotBindInfo
			+"}";
}

}
