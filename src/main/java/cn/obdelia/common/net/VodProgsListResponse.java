/*
 * Holds a program list response that fastjson fills: the type array becomes the filter list and
 * the data array becomes the VodProgram list. Each VodFilter pairs a parameter name with its list
 * of values.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.VodProgram;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class VodProgsListResponse extends BaseResponse{
  @JSONField(name="type")
  private List<VodFilter> filters;
  @JSONField(name="data")
  private List<VodProgram> vodProgList;

public List<VodFilter> getFilters() {
	return filters;
}

public List<VodProgram> getVodProgList() {
	return vodProgList;
}

public void setFilters(List<VodFilter> filters) {
	this.filters = filters;
}

public void setVodProgList(List<VodProgram> vodProgList) {
	this.vodProgList = vodProgList;
}

public static class VodFilter {
		 @JSONField(name="param_name")
		 String param_name;
		 @JSONField(name="data")
		 List<String> params;
		 int currentPos;
		public int getCurrentPos() {
			return currentPos;
		}
		public String getParam_name() {
			return param_name;
		}
		public List<String> getParams() {
			return params;
		}
		public void setCurrentPos(int currentPos) {
			this.currentPos = currentPos;
		}
		public void setParam_name(String param_name) {
			this.param_name = param_name;
		}
		public void setParams(List<String> params) {
			this.params = params;
		} 
		 
	 }
	 
}
