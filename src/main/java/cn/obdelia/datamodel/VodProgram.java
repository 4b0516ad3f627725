/*
 * Holds one on-demand program: id, name, description, image URL and three int flags read from the
 * keys in the @JSONField annotations. Unlike several classes beside it, it does not implement
 * Serializable.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Fields are package-private, so classes in cn.obdelia.datamodel can read them without the getters.
 */
public class VodProgram {
	@JSONField(name = "prog_id")
	long 		progId;
	@JSONField(name = "prog_name")
	String 		progName;
	@JSONField(name = "prog_desc")
	String 		progDesc;
	@JSONField(name = "img_url")
	String 		progImgUrl;
	/**
	 * is_free, is_limit_free and has_episode arrive as ints, not booleans, and no value range is
	 * enforced.
	 */
	@JSONField(name = "is_free")
	int 		isFree;
	@JSONField(name = "is_limit_free")
	int 		isLimitFree;
	@JSONField(name = "has_episode")
	int 		hasEpisode;
	public int getHasEpisode() {
		return hasEpisode;
	}
	public int getIsFree() {
		return isFree;
	}
	public int getIsLimitFree() {
		return isLimitFree;
	}
	
	public String getProgDesc() {
		return progDesc;
	}
	public long getProgId() {
		return progId;
	}
	public String getProgImgUrl() {
		return progImgUrl;
	}
	
	
	public String getProgName() {
		return progName;
	}
	
	public void setHasEpisode(int hasEpisode) {
		this.hasEpisode = hasEpisode;
	}
	public void setIsFree(int isFree) {
		this.isFree = isFree;
	}
	public void setIsLimitFree(int isLimitFree) {
		this.isLimitFree = isLimitFree;
	}
	
	public void setProgDesc(String progDesc) {
		this.progDesc = progDesc;
	}
	public void setProgId(long progId) {
		this.progId = progId;
	}
	public void setProgImgUrl(String progImgUrl) {
		this.progImgUrl = progImgUrl;
	}
	
	
	public void setProgName(String progName) {
		this.progName = progName;
	}
	
	@Override
	public String toString() {
		// Prints five fields; isFree and isLimitFree are left out of the text.
		return "VodProgram [progId=" + progId + ", progName=" + progName
				+ ", progDesc=" + progDesc + ", progImgUrl=" + progImgUrl
				+ ", hasEpisode=" + hasEpisode + "]";
	}
	
	
}
