/*
 * Binds the response's data key to one Vodstatus object through fastjson; toString prints only
 * that object and leaves out whatever BaseResponse holds.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.Vodstatus;

import com.alibaba.fastjson.annotation.JSONField;

public class VodStatusResponse extends BaseResponse {
  @JSONField(name="data")
  private Vodstatus vodstatus;

public Vodstatus getVodstatus() {
	return vodstatus;
}

public void setVodstatus(Vodstatus vodstatus) {
	this.vodstatus = vodstatus;
}

@Override
public String toString() {
	return "VodStatusResponse ["
			+ "vodstatus="+vodstatus+"]";
}
  
  
}
