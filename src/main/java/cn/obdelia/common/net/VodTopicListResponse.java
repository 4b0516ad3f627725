/*
 * Response listing VOD topics: fastjson fills vodTopicLists from the JSON key data, and each
 * element is a VodTopicList. toString prints only that list.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.VodTopicList;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 点播专题列表返回
 */
public class VodTopicListResponse extends BaseResponse{
	@JSONField(name = "data")
	private ArrayList<VodTopicList> vodTopicLists;

	

	public ArrayList<VodTopicList> getVodTopicLists() {
		return vodTopicLists;
	}



	public void setVodTopicLists(ArrayList<VodTopicList> vodTopicLists) {
		this.vodTopicLists = vodTopicLists;
	}



	@Override
	public String toString() {
		return "VodTopicListResponse{vodTopicLists=" + vodTopicLists + "}";
	}

	
	
}
