/*
 * Plain bean, not a response itself, that fastjson fills for each category entry. It takes
 * type_code and type_name plus the goods_list array of Product items; ProductResponse holds a list
 * of these under its "data" key.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.Product;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ProductCategory {
	
	/**
	 * 种类及其下的商品列表
	 */
	@JSONField(name = "goods_list")
	private List<Product> list;
	
	/**
	 * 种类编码
	 */
	@JSONField(name = "type_code")
	private String typeCode;
	
	
	
	/**
	 * 种类名称
	 */
	@JSONField(name = "type_name")
	private String typeName;

	public List<Product> getList() {
		return list;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public String getTypeName() {
		return typeName;
	}


	public void setList(List<Product> list) {
		this.list = list;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
	
}
