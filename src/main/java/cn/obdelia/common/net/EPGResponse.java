/*
 * Fastjson binds the response's "data" array into a list of EPG items; the list stays null if that
 * key is absent.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.EPG;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class EPGResponse extends BaseResponse {

	@JSONField(name = "data")
	private List<EPG> epgs;

	public List<EPG> getEpgs() {
		return epgs;
	}

	public void setEpgs(List<EPG> epgs) {
		this.epgs = epgs;
	}

}
