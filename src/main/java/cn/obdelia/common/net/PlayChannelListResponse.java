/*
 * Response holding the live channel list, which fastjson reads from the JSON key data into
 * playChannels; toString prints only that list.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.PlayChannel;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 直播频道列表
 */
public class PlayChannelListResponse extends BaseResponse {
	@JSONField(name = "data")
	private ArrayList<PlayChannel> playChannels;
	
	

	public ArrayList<PlayChannel> getPlayChannels() {
		return playChannels;
	}



	public void setPlayChannels(ArrayList<PlayChannel> playChannels) {
		this.playChannels = playChannels;
	}



	@Override
	public String toString() {
		return "PlayChannelListResponse{playChannels=" + playChannels + "}";
	}


	
}
