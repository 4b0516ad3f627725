/*
 * Holds one on-demand search hit. It has program id, name and description, three image URLs with
 * an image type, a list of properties and a list of episodes, all filled by fastjson from the keys
 * in the @JSONField annotations. Since it is Serializable, Java serialization also writes both
 * lists, so their elements must be serializable too. No field is checked or derived.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class VodSearchResultInfo implements Serializable{
	private static final long serialVersionUID = -6525096408946225680L;
	@JSONField(name = "prog_id")
	private long progId;
	@JSONField(name = "prog_name")
	private String progName;
	@JSONField(name = "prog_desc")
	private String progDesc;
	/**
	 * The Java names differ from the keys: item_url_h goes to progToastIcon, item_url_v to
	 * progVerticalIconUrl, and item_url_h_l to progHorizontalIconUrl.
	 */
	@JSONField(name = "item_url_h")
	private String progToastIcon;
	@JSONField(name = "item_url_v")
	private String progVerticalIconUrl;
	@JSONField(name = "item_url_h_l")
	private String progHorizontalIconUrl;
	@JSONField(name = "img_type")
	private int imgType;
	/**
	 * Stays null when the JSON has no prog_props key, so callers must handle null as well as an
	 * empty list.
	 */
	@JSONField(name = "prog_props")
	private List<ProgProp> progprops;
	@JSONField(name = "episode_type")
	private String episodeType;
	/**
	 * The getter returns this same list object, so adding to or removing from it changes this
	 * instance.
	 */
	@JSONField(name = "episode")
	private List<VodProgEpisode> episodeList; 
	public List<VodProgEpisode> getEpisodeList() {
		return episodeList;
	}
	public String getEpisodeType() {
		return episodeType;
	}
	public int getImgType() {
		return imgType;
	}
	public String getProgDesc() {
		return progDesc;
	}
	public String getProgHorizontalIconUrl() {
		return progHorizontalIconUrl;
	}
	public long getProgId() {
		return progId;
	}
	public String getProgName() {
		return progName;
	}
	public String getProgToastIcon() {
		return progToastIcon;
	}
	public String getProgVerticalIconUrl() {
		return progVerticalIconUrl;
	}
	
	public List<ProgProp> getProgprops() {
		return progprops;
	}
	public void setEpisodeList(List<VodProgEpisode> episodeList) {
		this.episodeList = episodeList;
	}
	public void setEpisodeType(String episodeType) {
		this.episodeType = episodeType;
	}
	public void setImgType(int imgType) {
		this.imgType = imgType;
	}
	public void setProgDesc(String progDesc) {
		this.progDesc = progDesc;
	}
	public void setProgHorizontalIconUrl(String progHorizontalIconUrl) {
		this.progHorizontalIconUrl = progHorizontalIconUrl;
	}
	public void setProgId(long progId) {
		this.progId = progId;
	}
	public void setProgName(String progName) {
		this.progName = progName;
	}
	public void setProgToastIcon(String progToastIcon) {
		this.progToastIcon = progToastIcon;
	}
	public void setProgVerticalIconUrl(String progVerticalIconUrl) {
		this.progVerticalIconUrl = progVerticalIconUrl;
	}
	
	public void setProgprops(List<ProgProp> progprops) {
		this.progprops = progprops;
	}
	
	
	
	
	
}
