/*
 * Maps the reservation list reply: fastjson reads the JSON data array into a list of Reserve
 * entries, each holding one reserved program's times, channel, program and schedule details.
 * JSONField names bind the snake_case JSON keys to camel-case fields. Fields without an annotation
 * are matched by their own property names. The response's toString delegates to the list, which
 * prints each entry through Reserve's own toString.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 预约节目列表返回结果
 */
public class ReserveListResponse extends BaseResponse {

	/**
	 * The Java name reserves differs from the key, so JSONField maps data onto it; the field is
	 * null if the key is absent.
	 */
	@JSONField(name="data")
	private List<Reserve> reserves;

	public List<Reserve> getReserves() {
		return reserves;
	}

	public void setReserves(List<Reserve> reserves) {
		this.reserves = reserves;
	}

	/**
	 * Declared as a non-static inner class, so each Reserve instance is tied to an enclosing
	 * ReserveListResponse and can only be created through one.
	 */
	public class Reserve {
		/**
		 * id and status carry no JSONField, so they bind to JSON keys of the same name.
		 */
		private long id;
		@JSONField(name = "start_time")
		private long startTime;
		@JSONField(name = "end_time")
		private long endTime;
		@JSONField(name = "channel_id")
		private long channelId;
		@JSONField(name = "prog_id")
		private long progId;
		@JSONField(name = "prog_name")
		private String progName;
		@JSONField(name = "prog_img_url")
		private String progImgUrl;
		private int status;
		@JSONField(name = "new_start_time")
		private long newStartTime;
		@JSONField(name="schedule_id")
		private long scheduleId;
		@JSONField(name="schedule_status")
		private int scheduleStatus;
    
		/**
		 * height, width, channelName and ChannelImgUrl have no JSONField and are matched by
		 * property name; the capitalised field ChannelImgUrl is reached through getChannelImgUrl
		 * and setChannelImgUrl.
		 */
		private int height;
		private int width;
		
		private String channelName;
		private String ChannelImgUrl;
		
		public long getChannelId() {
			return channelId;
		}

		public String getChannelImgUrl() {
			return ChannelImgUrl;
		}

		public String getChannelName() {
			return channelName;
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

		public long getNewStartTime() {
			return newStartTime;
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

		public long getScheduleId() {
			return scheduleId;
		}

		public int getScheduleStatus() {
			return scheduleStatus;
		}

		public long getStartTime() {
			return startTime;
		}

		public int getStatus() {
			return status;
		}

		public int getWidth() {
			return width;
		}

		public void setChannelId(long channelId) {
			this.channelId = channelId;
		}

		/**
		 * Assigns without this because the field ChannelImgUrl differs in case from the parameter
		 * channelImgUrl, so the parameter does not shadow it.
		 */
		public void setChannelImgUrl(String channelImgUrl) {
			ChannelImgUrl = channelImgUrl;
		}

		public void setChannelName(String channelName) {
			this.channelName = channelName;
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

		public void setNewStartTime(long newStartTime) {
			this.newStartTime = newStartTime;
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

		public void setScheduleId(long scheduleId) {
			this.scheduleId = scheduleId;
		}

		public void setScheduleStatus(int scheduleStatus) {
			this.scheduleStatus = scheduleStatus;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		@Override
	    public String toString() {
	        // Concatenates the fields in declaration order. scheduleId is not among them, so two
	        // entries that differ only in schedule id print alike.
	        return "Reserve [id=" + id + ", startTime=" + startTime
	                + ", endTime=" + endTime + ", channelId=" + channelId
	                + ", progId=" + progId + ", progName=" + progName
	                + ", progImgUrl=" + progImgUrl + ", status=" + status
	                + ", newStartTime=" + newStartTime + ", scheduleStatus="
	                + scheduleStatus + ", height=" + height + ", width=" + width
	                + ", channelName=" + channelName + ", ChannelImgUrl="
	                + ChannelImgUrl + "]";
	    }
	}

	@Override
    public String toString() {
        // Relies on the list's toString, which calls Reserve.toString for each element; a null
        // list prints as null.
        return "ReserveListResponse [reserves=" + reserves + "]";
    }
}
