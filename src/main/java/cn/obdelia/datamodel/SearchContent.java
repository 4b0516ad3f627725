package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 一个热门搜索词或联想词
 */
public class SearchContent {

	@JSONField(name = "item_name")
	private String itemName;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

}
