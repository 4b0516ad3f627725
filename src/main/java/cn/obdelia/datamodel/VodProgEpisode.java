/*
 * Holds the data for one episode: ids, display name, duration, price, advertising time point, play
 * URL, provider ids, two type codes and a parameter string. fastjson fills most fields from
 * annotated keys. A selection flag that is not read from the JSON keys sits alongside that data.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * An episode of a VOD title. Serializable, because VodSearchResultInfo holds a list of them.
 */
public class VodProgEpisode implements Serializable {
	/**
	 * A fixed value of 1L; changing it makes instances serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = 1L;
	@JSONField(name = "ad_time")
	private String adTime;			// 插播广告时间点
	/**
	 * The key provider_assetid is stored as assetId, and provider_id as providerId.
	 */
	@JSONField(name = "provider_assetid")
	private String assetId;			// assetId
	@JSONField(name = "data_id")
	private long dataId;
	@JSONField(name = "episode_disp")
	private String episodeDisp;		// 剧集表述
	@JSONField(name = "episode_id")
	private long episodeId;
	@JSONField(name = "episode_name")
	private String episodeName;		// 剧集名称
	private long duration;			// 时长
	@JSONField(name = "play_url")
	private String playUrl;
	@JSONField(name = "provider_id")
	private String providerId;
	@JSONField(name = "readtv_vod_type")
	private long readtvVodType;
	/**
	 * The JSON key params is stored as stbPlayParams, a single String; nothing here splits or
	 * parses it.
	 */
	@JSONField(name = "params")
	private String stbPlayParams;
	@JSONField(name = "vod_type")
	private long vodType;
	private int price;
	/**
	 * Starts false on every new instance and keeps that value after parsing unless something sets
	 * it.
	 */
	private boolean isChecked = false;
	public String getAdTime() {
		return adTime;
	}
	public String getAssetId() {
		return assetId;
	}
	public long getDataId() {
		return dataId;
	}
	
	public long getDuration() {
		return duration;
	}
	public String getEpisodeDisp() {
		return episodeDisp;
	}
	public long getEpisodeId() {
		return episodeId;
	}
	public String getEpisodeName() {
		return episodeName;
	}
	public String getPlayUrl() {
		return playUrl;
	}
	public int getPrice() {
		return price;
	}
	public String getProviderId() {
		return providerId;
	}
	public long getReadtvVodType() {
		return readtvVodType;
	}
	public String getStbPlayParams() {
		return stbPlayParams;
	}
	public long getVodType() {
		return vodType;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setAdTime(String adTime) {
		this.adTime = adTime;
	}
	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}
	public void setDataId(long dataId) {
		this.dataId = dataId;
	}
	
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public void setEpisodeDisp(String episodeDisp) {
		this.episodeDisp = episodeDisp;
	}
	public void setEpisodeId(long episodeId) {
		this.episodeId = episodeId;
	}
	public void setEpisodeName(String episodeName) {
		this.episodeName = episodeName;
	}
	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}
	public void setReadtvVodType(long readtvVodType) {
		this.readtvVodType = readtvVodType;
	}
	
	public void setStbPlayParams(String stbPlayParams) {
		this.stbPlayParams = stbPlayParams;
	}
	public void setVodType(long vodType) {
		this.vodType = vodType;
	}
	
	
	
	

}
