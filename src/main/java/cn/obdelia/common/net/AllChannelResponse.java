/*
 * Response whose JSON data array is bound to a list of ChannelCategory items, while success and
 * paging still come from BaseResponse.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.ChannelCategory;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AllChannelResponse extends BaseResponse {

	/**
	 * fastjson maps the JSON key data onto this field, which stays null when the key is absent.
	 */
	@JSONField(name = "data")
	private List<ChannelCategory> channelCategoryList;

	public List<ChannelCategory> getChannelCategoryList() {
		return channelCategoryList;
	}

	public void setChannelCategoryList(List<ChannelCategory> channelCategoryList) {
		this.channelCategoryList = channelCategoryList;
	}

	@Override
	public String toString() {
		return "GetAllChannelResponse [categoryChannel=" + channelCategoryList + "]";
	}

}
