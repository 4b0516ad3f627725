/*
 * Groups Area entries under a region name, bound from the area_list and area_type_name keys;
 * getAreaList returns the held list itself, so changes made through it show in this object.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class Areas {
	
	/**
	 * 该地域下的城市列表
	 */
	@JSONField(name = "area_list")
	private List<Area> areaList;
	
	/**
	 * 地域名称
	 */
	@JSONField(name = "area_type_name")
	private String areaTypeName;
	
	
	public List<Area> getAreaList() {
		return areaList;
	}


	public String getAreaTypeName() {
		return areaTypeName;
	}


	public void setAreaList(List<Area> areaList) {
		this.areaList = areaList;
	}


	public void setAreaTypeName(String areaTypeName) {
		this.areaTypeName = areaTypeName;
	}
}
