/*
 * Response whose "data" object becomes a PromActivityInfo describing one activity: its id, image
 * URL, title, target URL, channel id, and a start and an end time. Each field maps a snake_case
 * JSON key to a camelCase Java field through @JSONField, and the getters and setters only read and
 * write those fields.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

public class PromActivityInfoResponse extends BaseResponse{
	@JSONField(name = "data")
	private PromActivityInfo activityInfo;

	public PromActivityInfo getActivityInfo() {
		return activityInfo;
	}

	public void setActivityInfo(PromActivityInfo activityInfo) {
		this.activityInfo = activityInfo;
	}

	/**
	 * Non-static inner class, so each instance is tied to an enclosing PromActivityInfoResponse.
	 */
	public class PromActivityInfo{
		/**
		 * 活动编号
		 */
		@JSONField(name = "activity_id")
		private long activityId;
		/**
		 * 活动图片
		 */
		@JSONField(name = "activity_img_url")
		private String activityImgUrl;
		/**
		 * 活动标题
		 */
		@JSONField(name = "activity_title")
		private String activityTitle;
		/**
		 * 活动地址（绑定的界面）
		 */
		@JSONField(name = "activity_url")
		private String activityUrl;
		/**
		 * 运营位所有频道的chan_id
		 */
		@JSONField(name = "chan_id")
		private long chanId;
		/**
		 * 结束时间
		 */
		@JSONField(name = "end_time")
		private long endTime;
		/**
		 * 开始时间
		 */
		@JSONField(name = "start_time")
		private long startTime;
		public long getActivityId() {
			return activityId;
		}
		public String getActivityImgUrl() {
			return activityImgUrl;
		}
		public String getActivityTitle() {
			return activityTitle;
		}
		public String getActivityUrl() {
			return activityUrl;
		}
		/**
		 * chan_id is a long here, while the request classes in this package hold chan_id as a
		 * String, so values need converting between the two.
		 */
		public long getChanId() {
			return chanId;
		}
		/**
		 * End and start times are raw longs; nothing here converts units or checks that start
		 * comes before end.
		 */
		public long getEndTime() {
			return endTime;
		}
		public long getStartTime() {
			return startTime;
		}
		public void setActivityId(long activityId) {
			this.activityId = activityId;
		}
		public void setActivityImgUrl(String activityImgUrl) {
			this.activityImgUrl = activityImgUrl;
		}
		public void setActivityTitle(String activityTitle) {
			this.activityTitle = activityTitle;
		}
		public void setActivityUrl(String activityUrl) {
			this.activityUrl = activityUrl;
		}
		public void setChanId(long chanId) {
			this.chanId = chanId;
		}
		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}
		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}
		
	}
}
