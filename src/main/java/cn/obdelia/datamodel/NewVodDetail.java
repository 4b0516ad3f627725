/*
 * Carries one video-on-demand detail record mapped from JSON keys through fastjson @JSONField
 * names, including nested lists of VodProgEpisode and ProgProp objects. Getters and setters store
 * and return the same references, so a caller that changes a returned list changes this object
 * too. Nothing is validated or defaulted beyond Java's zero and null.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class NewVodDetail {

	/**
	 * Filled from prog_id, while progId below comes from original_prog_id, so the two ids are kept
	 * apart.
	 */
	@JSONField(name = "prog_id")
	private int vodId;
	
	@JSONField(name = "prog_name")
	private String progName;
	
	@JSONField(name = "item_url_h")
	private String progIconUrl;
	
	@JSONField(name = "item_url_h_l")
	private String focusUrl;
	
	/**
	 * Stays null when the JSON has no episode key, and the list is kept as given rather than
	 * copied.
	 */
	@JSONField(name = "episode")
	private List<VodProgEpisode> episodeList;
	
	@JSONField(name = "prog_play_desc")
	private String progDesc;
	
	@JSONField(name = "episode_type")
	private String episodeType;
	
	@JSONField(name = "voucher_params")
	private String voucherParams;
	
	@JSONField(name = "voucher_info_id")
	private long voucherId;
	
	/**
	 * The field is a long but setProgId takes an int, so values set through that setter lie within
	 * int range, while the getter returns a long.
	 */
	@JSONField(name = "original_prog_id")
	private long progId;
	
	@JSONField(name = "share_free")
	private int shareFree;
	
	@JSONField(name = "episode_update_brief")
	private String episodeUpdateBrief;
	
	/**
	 * Follows the same rule as episodeList: null when the key is absent, and each element is a
	 * ProgProp.
	 */
	@JSONField(name = "prog_props")
	private List<ProgProp> progprops;

	public List<VodProgEpisode> getEpisodeList() {
		return episodeList;
	}

	public String getEpisodeType() {
		return episodeType;
	}

	public String getEpisodeUpdateBrief() {
		return episodeUpdateBrief;
	}

	public String getFocusUrl() {
		return focusUrl;
	}

	public String getProgDesc() {
		return progDesc;
	}

	public String getProgIconUrl() {
		return progIconUrl;
	}

	public long getProgId() {
		return progId;
	}

	public String getProgName() {
		return progName;
	}

	public List<ProgProp> getProgprops() {
		return progprops;
	}

	public int getShareFree() {
		return shareFree;
	}

	public int getVodId() {
		return vodId;
	}

	public long getVoucherId() {
		return voucherId;
	}

	public String getVoucherParams() {
		return voucherParams;
	}

	public void setEpisodeList(List<VodProgEpisode> episodeList) {
		this.episodeList = episodeList;
	}

	public void setEpisodeType(String episodeType) {
		this.episodeType = episodeType;
	}

	public void setEpisodeUpdateBrief(String episodeUpdateBrief) {
		this.episodeUpdateBrief = episodeUpdateBrief;
	}

	public void setFocusUrl(String focusUrl) {
		this.focusUrl = focusUrl;
	}

	public void setProgDesc(String progDesc) {
		this.progDesc = progDesc;
	}

	public void setProgIconUrl(String progIconUrl) {
		this.progIconUrl = progIconUrl;
	}

	public void setProgId(int progId) {
		this.progId = progId;
	}

	public void setProgName(String progName) {
		this.progName = progName;
	}

	public void setProgprops(List<ProgProp> progprops) {
		this.progprops = progprops;
	}

	public void setShareFree(int shareFree) {
		this.shareFree = shareFree;
	}

	public void setVodId(int vodId) {
		this.vodId = vodId;
	}

	public void setVoucherId(long voucherId) {
		this.voucherId = voucherId;
	}

	public void setVoucherParams(String voucherParams) {
		this.voucherParams = voucherParams;
	}
}
