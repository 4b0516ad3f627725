/*
 * Carries one channel's scheduled program for display: channel identity, program name and schedule
 * id, start and end times, large, medium and small image URLs, and pixel sizes for the medium and
 * small images. It has no JSON annotations, so any mapping from external data relies on the
 * library's default naming from these field and accessor names. All members are plain accessors
 * with no checks, and toString is the only other method.
 */
package cn.obdelia.datamodel;

public class ProgramInfoForChannel {
	private String channelId;
	private String channelNum;
	private String channelName;
	/**
	 * Three image URLs are kept, but width and height fields exist only for the M and S images;
	 * nothing stores a size for the L image.
	 */
	private String imgUrlL;
	private String imgUrlM;
	private String imgUrlS;
	/**
	 * startTime and endTime are stored as given, with no check that start comes before end.
	 */
	private long startTime;
	private long endTime;
	private String programName;
	private long scheduleId;
	
	private int imgHeightM;
	private int imgWidthM;
	private int imgHeightS;
	private int imgWidthS;
	private String serviceId;
	private String tvonUrl;
	public String getChannelId() {
		return channelId;
	}
	public String getChannelName() {
		return channelName;
	}
	public String getChannelNum() {
		return channelNum;
	}
	public long getEndTime() {
		return endTime;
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
	public int getImgWidthM() {
		return imgWidthM;
	}
	public int getImgWidthS() {
		return imgWidthS;
	}
	public String getProgramName() {
		return programName;
	}
	public long getScheduleId() {
		return scheduleId;
	}
	public String getServiceId() {
		return serviceId;
	}
	public long getStartTime() {
		return startTime;
	}
	public String getTvonUrl() {
		return tvonUrl;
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
	public void setEndTime(long endTime) {
		this.endTime = endTime;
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
	public void setImgWidthM(int imgWidthM) {
		this.imgWidthM = imgWidthM;
	}
	public void setImgWidthS(int imgWidthS) {
		this.imgWidthS = imgWidthS;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public void setScheduleId(long scheduleId) {
		this.scheduleId = scheduleId;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public void setTvonUrl(String tvonUrl) {
		this.tvonUrl = tvonUrl;
	}
	/**
	 * The output begins with "ProgramInfo [" rather than this class's name, so its log lines look
	 * like those of ProgramInfo even though every field printed is from this class.
	 */
	@Override
	public String toString() {
		return "ProgramInfo [channelId=" + channelId + ", channelNum="
				+ channelNum + ", channelName=" + channelName + ", imgUrlL="
				+ imgUrlL + ", imgUrlM=" + imgUrlM + ", imgUrlS=" + imgUrlS
				+ ", startTime=" + startTime + ", endTime=" + endTime
				+ ", programName=" + programName + ", scheduleId=" + scheduleId
				+ ", imgHeightM=" + imgHeightM + ", imgWidthM=" + imgWidthM
				+ ", imgHeightS=" + imgHeightS + ", imgWidthS=" + imgWidthS
				+ ", serviceId=" + serviceId + ", tvonUrl=" + tvonUrl + "]";
	}
	

}
