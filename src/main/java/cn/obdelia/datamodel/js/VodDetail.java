package cn.obdelia.datamodel.js;

import cn.obdelia.datamodel.Actors;
import cn.obdelia.datamodel.ProgProp;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 点播详情 of the Jiangsu VOD page. Lists stay null, not empty, when their key is absent.
 */
public class VodDetail {

	@JSONField(name = "vod_id")
	private int vodId;

	@JSONField(name = "prog_name")
	private String progName;

	@JSONField(name = "prog_brief")
	private String progBrief;

	@JSONField(name = "focus_url")
	private String focusUrl;

	/**
	 * Address for the in-app player.
	 */
	@JSONField(name = "play_url")
	private String playUrl;

	/**
	 * Address pushed to the box.
	 */
	@JSONField(name = "stb_play_url")
	private String stbPlayUrl;

	private String assetid;

	@JSONField(name = "actors")
	private List<Actors> actors;

	@JSONField(name = "prog_props")
	private List<ProgProp> progprops;

	public List<Actors> getActors() {
		return actors;
	}

	public String getAssetid() {
		return assetid;
	}

	public String getFocusUrl() {
		return focusUrl;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public String getProgBrief() {
		return progBrief;
	}

	public String getProgName() {
		return progName;
	}

	public List<ProgProp> getProgprops() {
		return progprops;
	}

	public String getStbPlayUrl() {
		return stbPlayUrl;
	}

	public int getVodId() {
		return vodId;
	}

	public void setActors(List<Actors> actors) {
		this.actors = actors;
	}

	public void setAssetid(String assetid) {
		this.assetid = assetid;
	}

	public void setFocusUrl(String focusUrl) {
		this.focusUrl = focusUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public void setProgBrief(String progBrief) {
		this.progBrief = progBrief;
	}

	public void setProgName(String progName) {
		this.progName = progName;
	}

	public void setProgprops(List<ProgProp> progprops) {
		this.progprops = progprops;
	}

	public void setStbPlayUrl(String stbPlayUrl) {
		this.stbPlayUrl = stbPlayUrl;
	}

	public void setVodId(int vodId) {
		this.vodId = vodId;
	}

	@Override
	public String toString() {
		return "VodDetail [vodId=" + vodId + ", progName=" + progName + ", playUrl=" + playUrl + ", stbPlayUrl="
				+ stbPlayUrl + ", assetid=" + assetid + "]";
	}

}
