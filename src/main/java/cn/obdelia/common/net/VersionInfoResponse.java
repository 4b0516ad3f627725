package cn.obdelia.common.net;

import cn.obdelia.datamodel.VersionInfo;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

/**
 * 版本更新. Read by fastjson and by Gson, so the key is given to both.
 */
public class VersionInfoResponse extends BaseResponse {

	@JSONField(name = "data")
	@SerializedName("data")
	private VersionInfo versionInfo;

	public VersionInfo getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(VersionInfo versionInfo) {
		this.versionInfo = versionInfo;
	}

}
