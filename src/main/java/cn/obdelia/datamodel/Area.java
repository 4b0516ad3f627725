/*
 * Carries one city record bound from JSON: short name, code, full name, an HD priority, an id and
 * an image link. fastjson maps each snake_case key onto its camelCase field through JSONField,
 * while id has no annotation and binds by its own name; a missing numeric key leaves 0.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

public class Area {
	
	/**
	 * 城市简短名称
	 */
	@JSONField(name = "area_abbr")
	private String areaAbbr;
	
	/**
	 * 城市代码
	 */
	@JSONField(name = "area_code")
	private String areaCode;
	
	/**
	 * 城市名称
	 */
	@JSONField(name = "area_name")
	private String areaName;
	
	/**
	 * 高清优先级
	 */
	@JSONField(name = "hd_priority")
	private int hdPriority;
	
	private long id;
	
	@JSONField(name = "img_url")
	private String imgUrl;
	
	public String getAreaAbbr() {
		return areaAbbr;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public int getHdPriority() {
		return hdPriority;
	}

	public long getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setAreaAbbr(String areaAbbr) {
		this.areaAbbr = areaAbbr;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setHdPriority(int hdPriority) {
		this.hdPriority = hdPriority;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
