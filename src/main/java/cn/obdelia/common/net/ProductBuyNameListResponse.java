/*
 * Response binding the JSON "data" array to an ArrayList of BuyNameModel entries.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.BuyNameModel;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class ProductBuyNameListResponse extends BaseResponse{
	
	
	@JSONField(name = "data")
	private ArrayList<BuyNameModel> nameLists;

	public ArrayList<BuyNameModel> getNameLists() {
		return nameLists;
	}

	public void setNameLists(ArrayList<BuyNameModel> nameLists) {
		this.nameLists = nameLists;
	}

	/**
	 * Relies on ArrayList's and BuyNameModel's own toString output; a null list prints as null.
	 */
	@Override
	public String toString() {
		return "ProductBuyNameListResponse [nameLists=" + nameLists + "]";
	}
	
	
}
