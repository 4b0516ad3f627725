/*
 * One item of a binding help list, a province name and image link read from area_name and img_url;
 * the image field is spelled imagUrl, and only the JSONField name ties it to the key.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 绑定帮助列表项
 *
 */
public class BindHelpList {
	/**
	 * 省份名称
	 */
	@JSONField(name = "area_name")
	private String areaName;
	/**
	 * 省份图片url
	 */
	@JSONField(name = "img_url")
	private String imagUrl;
	public String getAreaName() {
		return areaName;
	}
	public String getImagUrl() {
		return imagUrl;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public void setImagUrl(String imagUrl) {
		this.imagUrl = imagUrl;
	}
	@Override
	public String toString() {
		return "BindHelpList{" +
				"areaName='" + areaName + '\'' +
				", imagUrl='" + imagUrl + '\'' +
				'}';
	}
}
