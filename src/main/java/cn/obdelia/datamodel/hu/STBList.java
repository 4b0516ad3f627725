package cn.obdelia.datamodel.hu;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One box of a "stblist" reply, whose content is a JSON array of these. The key is spelled
 * "Stbid", as in STBModel.
 */
public class STBList {

	@JSONField(name = "Stbid")
	private String stbid;

	public String getStbid() {
		return stbid;
	}

	public void setStbid(String stbid) {
		this.stbid = stbid;
	}

	@Override
	public String toString() {
		return "STBList [stbid=" + stbid + "]";
	}

}
