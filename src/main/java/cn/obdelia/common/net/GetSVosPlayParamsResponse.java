/*
 * Fastjson fills the unannotated data field from the "data" key, and the inner Data maps
 * "play_param" and "vod_type" onto camelCase fields. The play parameters stay an opaque string
 * here, since nothing parses them.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

public class GetSVosPlayParamsResponse extends BaseResponse {
	
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public class Data{
		@JSONField(name = "play_param")
		private String vodPlayParams;
		@JSONField(name = "vod_type")
		private int vodType;
		public String getVodPlayParams() {
			return vodPlayParams;
		}
		public int getVodType() {
			return vodType;
		}
		public void setVodPlayParams(String vodPlayParams) {
			this.vodPlayParams = vodPlayParams;
		}
		public void setVodType(int vodType) {
			this.vodType = vodType;
		}
		
	}
}
