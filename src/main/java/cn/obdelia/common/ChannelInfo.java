/*
 * Holds one TV channel's data as parsed by fastjson, with each field bound by @JSONField to a
 * snake_case key. Apart from getters and setters, two methods turn the review strings into
 * booleans. Two local flags let list screens mix real channels with marked entries. Because the
 * class is Serializable, instances can be stored or passed between components whole, together with
 * their playUrl list.
 */
package cn.obdelia.common;

import cn.obdelia.datamodel.PlayUrl;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 频道信息
 */
public class ChannelInfo implements Serializable {

	/**
	 * Fixed so serialized copies stay readable across compatible field changes; changing it makes
	 * older copies fail to deserialize.
	 */
	private static final long serialVersionUID = 5756604469757780288L;
	/**
	 * Ids, numbers and flags are kept as the strings received; this class parses none of them.
	 */
	@JSONField(name = "channel_id")
	private String channelId;
	@JSONField(name = "channel_name")
	private String channelName;
	@JSONField(name = "channel_num")
	private String channelNum;
	/**
	 * Each of L, M and S has a URL, a width and a height; a missing width or height stays 0.
	 */
	@JSONField(name = "img_height_l")
	private int imgHeightL;
	@JSONField(name = "img_height_m")
	private int imgHeightM;
	@JSONField(name = "img_height_s")
	private int imgHeightS;
	@JSONField(name = "img_url_l")
	private String imgUrlL;
	@JSONField(name = "img_url_m")
	private String imgUrlM;
	@JSONField(name = "img_url_s")
	private String imgUrlS;
	@JSONField(name = "img_width_l")
	private int imgWidthL;
	@JSONField(name = "img_width_m")
	private int imgWidthM;
	@JSONField(name = "img_width_s")
	private int imgWidthS;
	@JSONField(name = "channel_alias")
	private String channelAlias;  //简称 
	@JSONField(name = "service_id")
	private String serviceId;
	@JSONField(name = "live_url")
	private String liveUrl;
	/**
	 * Unlike the other ids this one is a long, so check_chan_id must be numeric, and an absent key
	 * leaves 0.
	 */
	@JSONField(name = "check_chan_id")
	private long checkChannelId;  //验证 id 
	@JSONField(name = "network_id")
	private String netWorkId;     //网络 id
	/**
	 * Stored as a raw string; no method here interprets it, unlike the review flags.
	 */
	@JSONField(name = "is_hd")
	private String isHd;
	@JSONField(name = "tv_review")
	private String tvReviewState;  //1 表示支持tv 回看
	@JSONField(name = "ph_review")
	private String phReviewState;  //1 表示支持手机回看
	@JSONField(name = "ts_id")
	private String tsId;
	/**
	 * Paired like serviceId and tsId, but read from the hd_-prefixed keys.
	 */
	@JSONField(name = "hd_service_id")
	private String hdServiceId;
	@JSONField(name = "hd_ts_id")
	private String hdTsId;
	/**
	 * Stream addresses for the in-app player, as in PlayChannel. Null when the key is absent.
	 */
	@JSONField(name = "play_urls")
	private ArrayList<PlayUrl> playUrl;
	private boolean isCommonUse = false; //是否是常用频道
	private boolean isAddIcon = false;  //是否是添加常用频道按钮
	
	/**
	 * No-argument constructor that fastjson uses to create instances before filling the fields.
	 */
	public ChannelInfo() {
		
	}
	/**
	 * Builds an entry whose data fields all stay null or 0, marked only by the flag.
	 */
	public ChannelInfo(boolean isAddIcon) {
		this.isAddIcon = isAddIcon;
	}

	public String getChannelAlias() {
		return channelAlias;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getChannelNum() {
		return channelNum;
	}

	public long getCheckChannelId() {
		return checkChannelId;
	}

	public String getHdServiceId() {
		return hdServiceId;
	}

	public String getHdTsId() {
		return hdTsId;
	}

	public int getImgHeightL() {
		return imgHeightL;
	}

	public int getImgHeightM() {
		return imgHeightM;
	}

	public int getImgHeightS() {
		return imgHeightS;
	}

	public String getImgUrlL() {
		return imgUrlL;
	}

	public String getImgUrlM() {
		return imgUrlM;
	}

	public String getImgUrlS() {
		return imgUrlS;
	}

	public int getImgWidthL() {
		return imgWidthL;
	}

	public int getImgWidthM() {
		return imgWidthM;
	}

	public int getImgWidthS() {
		return imgWidthS;
	}

	public String getIsHd() {
		return isHd;
	}

	public String getLiveUrl() {
		return liveUrl;
	}

	public String getNetWorkId() {
		return netWorkId;
	}

	public String getPhReviewState() {
		return phReviewState;
	}

	/**
	 * Returns the stored list itself, not a copy, so the caller's changes show up in this object.
	 */
	public ArrayList<PlayUrl> getPlayUrl() {
		return playUrl;
	}

	public String getServiceId() {
		return serviceId;
	}

	public String getTsId() {
		return tsId;
	}

	public String getTvReviewState() {
		return tvReviewState;
	}

	public boolean isAddIcon() {
		return isAddIcon;
	}

	public boolean isCommonUse() {
		return isCommonUse;
	}
	
	/**
	 * True only for the exact string "1"; null, "0" or any other value gives false, and "1".equals
	 * avoids a NullPointerException when the key was absent.
	 */
	public boolean isSuppportPhoneReview(){
		if("1".equals(phReviewState)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Same rule as isSuppportPhoneReview, applied to tvReviewState.
	 */
	public boolean isSuppportTVReview(){
		if("1".equals(tvReviewState)){
			return true;
		}else{
			return false;
		}
	}

	public void setAddIcon(boolean isAddIcon) {
		this.isAddIcon = isAddIcon;
	}

	public void setChannelAlias(String channelAlias) {
		this.channelAlias = channelAlias;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setChannelNum(String channelNum) {
		this.channelNum = channelNum;
	}

	public void setCheckChannelId(long checkChannelId) {
		this.checkChannelId = checkChannelId;
	}

	public void setCommonUse(boolean isCommonUse) {
		this.isCommonUse = isCommonUse;
	}

	public void setHdServiceId(String hdServiceId) {
		this.hdServiceId = hdServiceId;
	}

	public void setHdTsId(String hdTsId) {
		this.hdTsId = hdTsId;
	}

	public void setImgHeightL(int imgHeightL) {
		this.imgHeightL = imgHeightL;
	}

	public void setImgHeightM(int imgHeightM) {
		this.imgHeightM = imgHeightM;
	}

	public void setImgHeightS(int imgHeightS) {
		this.imgHeightS = imgHeightS;
	}

	public void setImgUrlL(String imgUrlL) {
		this.imgUrlL = imgUrlL;
	}

	public void setImgUrlM(String imgUrlM) {
		this.imgUrlM = imgUrlM;
	}

	public void setImgUrlS(String imgUrlS) {
		this.imgUrlS = imgUrlS;
	}

	public void setImgWidthL(int imgWidthL) {
		this.imgWidthL = imgWidthL;
	}

	public void setImgWidthM(int imgWidthM) {
		this.imgWidthM = imgWidthM;
	}

	public void setImgWidthS(int imgWidthS) {
		this.imgWidthS = imgWidthS;
	}

	public void setIsHd(String isHd) {
		this.isHd = isHd;
	}

	public void setLiveUrl(String liveUrl) {
		this.liveUrl = liveUrl;
	}

	public void setNetWorkId(String netWorkId) {
		this.netWorkId = netWorkId;
	}

	public void setPhReviewState(String phReviewState) {
		this.phReviewState = phReviewState;
	}

	/**
	 * Keeps the caller's list by reference.
	 */
	public void setPlayUrl(ArrayList<PlayUrl> playUrl) {
		this.playUrl = playUrl;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setTsId(String tsId) {
		this.tsId = tsId;
	}

	public void setTvReviewState(String tvReviewState) {
		this.tvReviewState = tvReviewState;
	}

	/**
	 * Lists most fields but leaves out checkChannelId, hdServiceId, hdTsId, playUrl and
	 * isCommonUse; new fields must be added here to appear in logs.
	 */
	@Override
	public String toString() {
		return "ChannelInfo [channelId=" + channelId + ", channelName="
				+ channelName + ", channelNum=" + channelNum
				+ ", imgHeightL=" + imgHeightL + ", imgHeightM=" + imgHeightM
				+ ", imgHeightS=" + imgHeightS + ", imgUrlL=" + imgUrlL
				+ ", imgUrlM=" + imgUrlM + ", imgUrlS=" + imgUrlS
				+ ", imgWidthL=" + imgWidthL + ", imgWidthM=" + imgWidthM
				+ ", imgWidthS=" + imgWidthS + ", channelAlias=" + channelAlias
				+ ", serviceId=" + serviceId + ", liveUrl=" + liveUrl
				+ ", netWorkId=" + netWorkId + ", isHd=" + isHd
				+ ", tvReviewState=" + tvReviewState + ", phReviewState="
				+ phReviewState + ", tsId=" + tsId + ", isAddIcon=" + isAddIcon
				+ "]";
	}
}
