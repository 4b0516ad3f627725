/*
 * Describes one replay program on a channel: its id, date and weekday, program name, times,
 * channel details, medium image size and reservation status. Only some fields carry JSONField
 * names mapping snake_case keys. id, date, weekday, imgUrl, channelNum and channelName have no
 * annotation and use the library's default naming. isReserve() is the one method with logic,
 * turning the string status into a boolean.
 */
package cn.obdelia.datamodel;

import com.alibaba.fastjson.annotation.JSONField;

public class ReplayChannel {
	private long id;
	private String date;
	private int weekday;
	@JSONField(name = "prog_name") private String progName;
	@JSONField(name = "start_time") private long startTime;
	@JSONField(name = "end_time") private long endTime;
	@JSONField(name = "channel_id") private String channelId;
	private String imgUrl;
	private String channelNum;
	private String channelName;
	/**
	 * height and width are filled from the img_height_m and img_width_m keys, so they hold the
	 * medium image's dimensions despite their generic names.
	 */
	@JSONField(name = "img_height_m") private int height;
	@JSONField(name = "img_width_m") private int width;
	@JSONField(name = "is_reserved") private String reserveStatus;

	public String getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getChannelNum() {
		return channelNum;
	}

	public String getDate() {
		return date;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getHeight() {
		return height;
	}

	public long getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getProgName() {
		return progName;
	}

	public String getReserveStatus() {
		return reserveStatus;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getWeekday() {
		return weekday;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Returns true only for the exact string "1", the same code the other models call
	 * FLAG_RESERVED. null, "0" and any other value give false, and calling equals on the literal
	 * keeps a null status from throwing.
	 */
	public boolean isReserve() {
		return "1".equals(reserveStatus);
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

	public void setDate(String date) {
		this.date = date;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setProgName(String progName) {
		this.progName = progName;
	}

	public void setReserveStatus(String reserveStatus) {
		this.reserveStatus = reserveStatus;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setWeekday(int weekday) {
		this.weekday = weekday;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Prints only id, date, weekday, program name, times, channel id and status; imgUrl, channel
	 * number and name, and the image dimensions are left out.
	 */
	@Override
	public String toString() {
		return "ReplayChannel [id=" + id + ", date=" + date + ", weekday="
				+ weekday + ", progName=" + progName + ", startTime="
				+ startTime + ", endTime=" + endTime + ", channelId="
				+ channelId + ", reserveStatus=" + reserveStatus + "]";
	}

}
