/*
 * Binds the response's data key to a list of VoteInfo entries through fastjson; the list is null
 * when that key is absent.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.VoteInfo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class VoteResponse extends BaseResponse {
   @JSONField(name="data")
   private List<VoteInfo> data;

public List<VoteInfo> getData() {
	return data;
}

public void setData(List<VoteInfo> data) {
	this.data = data;
}
   
   
}
