/*
 * Holds the reply listing lottery tickets: fastjson reads the reply's "data" array into a list of
 * LotteryDetail and renames keys such as img_url and ticket_id to camelCase fields. This
 * LotteryDetail is its own inner class, with the same fields, getters and toString as the one in
 * LotteryDetailResponse. A change to the ticket shape must therefore be made in both classes. The
 * list is null until the reply is parsed or set.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * @FileName: LotteryListResponse.java
 * @Description: 精灵获取抽奖列表
 */
public class LotteryListResponse extends BaseResponse {
	/**
	 * Each array element becomes one LotteryDetail; an empty array gives an empty list, and a
	 * missing key leaves the field null.
	 */
	@JSONField(name = "data")
	private List<LotteryDetail> lotteryDetails;

	public List<LotteryDetail> getLotteryDetails() {
		return lotteryDetails;
	}

	public void setLotteryDetails(List<LotteryDetail> lotteryDetails) {
		this.lotteryDetails = lotteryDetails;
	}

	public class LotteryDetail {
		/**
		 * No annotation, so this field and status use their own names as keys.
		 */
		private String ticket_name;// 券属性
		private int status;// 抽奖状态
		@JSONField(name = "img_url")
		private String imgUrl;// 奖品图片,非中奖状态，则为抽奖图片
		@JSONField(name = "start_time")
		private long startTime;// 抽奖开启时间
		@JSONField(name = "end_time")
		private long endTime;// 抽奖截止时间
		@JSONField(name = "use_time")
		private long useTime;// 使用时间
		@JSONField(name = "ticket_id")
		private long ticketId;// 抽奖编号
		/**
		 * An int read from rule_type; nothing here links it to whether ticketDesc is filled.
		 */
		@JSONField(name = "rule_type")
		private int ruleType;// 抽奖规则，0只有规则，1有规则有清单
		@JSONField(name = "ticket_code")
		private String ticketCode;// HTML形式，直接页面中载入显示
		@JSONField(name = "ticket_desc")
		private List<Desc> ticketDesc;// 抽奖描述，只有1时才不为空
		/**
		 * Both award fields are strings, though the ticket id is a long.
		 */
		@JSONField(name = "award_id")
		private String awardId;
		@JSONField(name = "award_name")
		private String awardName;

		public String getAwardId() {
			return awardId;
		}

		public String getAwardName() {
			return awardName;
		}

		public long getEndTime() {
			return endTime;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public int getRuleType() {
			return ruleType;
		}

		public long getStartTime() {
			return startTime;
		}

		public int getStatus() {
			return status;
		}

		public String getTicketCode() {
			return ticketCode;
		}

		public List<Desc> getTicketDesc() {
			return ticketDesc;
		}

		public long getTicketId() {
			return ticketId;
		}

		public String getTicket_name() {
			return ticket_name;
		}

		public long getUseTime() {
			return useTime;
		}

		public void setAwardId(String awardId) {
			this.awardId = awardId;
		}

		public void setAwardName(String awardName) {
			this.awardName = awardName;
		}

		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public void setRuleType(int ruleType) {
			this.ruleType = ruleType;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setTicketCode(String ticketCode) {
			this.ticketCode = ticketCode;
		}

		public void setTicketDesc(List<Desc> ticketDesc) {
			this.ticketDesc = ticketDesc;
		}

		public void setTicketId(long ticketId) {
			this.ticketId = ticketId;
		}

		public void setTicket_name(String ticket_name) {
			this.ticket_name = ticket_name;
		}

		public void setUseTime(long useTime) {
			this.useTime = useTime;
		}

		/**
		 * One-line dump of the fields from ticket_name to ticketDesc, with the end time labelled
		 * entTime; awardId and awardName are not printed.
		 */
		@Override
		public String toString() {
			return "LotteryDetail [ticket_name=" + ticket_name + ", status=" + status + ", imgUrl=" + imgUrl + ", startTime=" + startTime + ", entTime=" + endTime
					+ ", useTime=" + useTime + ", ticketId=" + ticketId + ", ruleType=" + ruleType + ", ticketCode=" + ticketCode + ", ticketDesc=" + ticketDesc + "]";
		}

		/**
		 * Inner (non-static) class holding one key/value line of a ticket's description.
		 */
		public class Desc {
			private String key;
			private String value;

			public String getKey() {
				return key;
			}

			public String getValue() {
				return value;
			}

			public void setKey(String key) {
				this.key = key;
			}

			public void setValue(String value) {
				this.value = value;
			}

			@Override
			public String toString() {
				return "Desc [key=" + key + ", value=" + value + "]";
			}

		}
	}

}
