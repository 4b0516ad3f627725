/*
 * Pairs a program id with an image URL, read from the keys prog_id and img_url; toString prints
 * both values.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

public class Vodstatus {
	@JSONField(name = "img_url")
	private String imgUrl;
	@JSONField(name = "prog_id")
	private long progId;
	public String getImgUrl() {
		return imgUrl;
	}
	public long getProgId() {
		return progId;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setProgId(long progId) {
		this.progId = progId;
	}
	
	@Override
	public String toString() {
		return "Vodstatus [imgUrl=" + imgUrl + ", progId=" + progId + "]";
	}
	
	
	
	
	
}
