/*
 * Response carrying a list of MyNewsData items under a field named data.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.MyNewsData;

import java.util.List;

public class MyNewsResponse extends BaseResponse {
	
	private List<MyNewsData> data;

	public List<MyNewsData> getData() {
		return data;
	}

	public void setData(List<MyNewsData> data) {
		this.data = data;
	}

}
