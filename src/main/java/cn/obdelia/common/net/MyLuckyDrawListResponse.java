/*
 * Response whose JSON "data" array fastjson binds, through @JSONField, to a list of
 * MyLuckyDrawItem entries.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.MyLuckyDrawItem;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class MyLuckyDrawListResponse extends BaseResponse {
	/**
	 * Stays null when the payload has no "data" key, so check it before iterating.
	 */
	@JSONField(name = "data")
	private List<MyLuckyDrawItem> myLuckyDrawItems;

	public List<MyLuckyDrawItem> getMyLuckyDrawItems() {
		return myLuckyDrawItems;
	}

	public void setMyLuckyDrawItems(List<MyLuckyDrawItem> myLuckyDrawItems) {
		this.myLuckyDrawItems = myLuckyDrawItems;
	}

	
}
