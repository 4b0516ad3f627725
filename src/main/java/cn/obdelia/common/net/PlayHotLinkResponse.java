/*
 * Response whose single PlayHotLink is bound from the JSON key data through the JSONField name.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.PlayHotLink;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 热链接接口响应
 */
public class PlayHotLinkResponse extends BaseResponse {
	@JSONField(name = "data")
	private PlayHotLink playHotLink;

	public PlayHotLink getPlayHotLink() {
		return playHotLink;
	}

	public void setPlayHotLink(PlayHotLink playHotLink) {
		this.playHotLink = playHotLink;
	}
	
	
	
}
