package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 演员. Element of Actors.value, so it must stay Serializable along with Actors.
 */
public class Actor implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;

	private String name;

	@JSONField(name = "img_url")
	private String imgUrl;

	/**
	 * 百度百科链接
	 */
	@JSONField(name = "baidu_url")
	private String baiduUrl;

	public String getBaiduUrl() {
		return baiduUrl;
	}

	public long getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getName() {
		return name;
	}

	public void setBaiduUrl(String baiduUrl) {
		this.baiduUrl = baiduUrl;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "Actor [id=" + id + ", name=" + name + ", imgUrl=" + imgUrl + ", baiduUrl=" + baiduUrl + "]";
	}

}
