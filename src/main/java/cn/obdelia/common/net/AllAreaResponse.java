package cn.obdelia.common.net;

import cn.obdelia.datamodel.Areas;

import java.util.List;

/**
 * 全部地区, one Areas group per area type.
 */
public class AllAreaResponse extends BaseResponse {

	/**
	 * No JSONField needed: the field is already named data, matching the response key.
	 */
	private List<Areas> data;

	public List<Areas> getData() {
		return data;
	}

	public void setData(List<Areas> data) {
		this.data = data;
	}

}
