/*
 * Models a paged list of consumption records that fastjson fills through the @JSONField mappings.
 * The records list comes from "data", the totals object from "rc_sum" and the more-pages flag from
 * "has_more". Each record is a ConsumeDetail and the totals are one ConsumeTotalDetail, both
 * nested in this response.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ConsumeDetailListResponse extends BaseResponse {
	@JSONField(name = "data")
	private List<ConsumeDetail> consumeDetails;
	@JSONField(name = "rc_sum")
	private ConsumeTotalDetail	consumeTotalDetail;
	/**
	 * Kept as an int, not a boolean, so callers must compare it to a value themselves; nothing
	 * here interprets it.
	 */
	@JSONField(name = "has_more")
	private int hasMore;
	private int num;
	
	public List<ConsumeDetail> getConsumeDetails() {
		return consumeDetails;
	}

	public ConsumeTotalDetail getConsumeTotalDetail() {
		return consumeTotalDetail;
	}

	public int getHasMore() {
		return hasMore;
	}

	public int getNum() {
		return num;
	}

	public void setConsumeDetails(List<ConsumeDetail> consumeDetails) {
		this.consumeDetails = consumeDetails;
	}

	public void setConsumeTotalDetail(ConsumeTotalDetail consumeTotalDetail) {
		this.consumeTotalDetail = consumeTotalDetail;
	}

	public void setHasMore(int hasMore) {
		this.hasMore = hasMore;
	}

	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * One record. It is an inner (non-static) class, so creating one in code needs an enclosing
	 * ConsumeDetailListResponse instance. Its amounts are longs.
	 */
	public class ConsumeDetail{
		private long id;
		@JSONField(name = "channel_id")
		private long channelId;
		@JSONField(name = "occur_time")
		private long occurTime;
		@JSONField(name = "occur_desc")
		private String occurDesc;
		@JSONField(name = "is_incoming")
		private int isIncoming;//1收入,0支出
		@JSONField(name = "remain_amount")
		private long remainAmount;//剩余乐币
		@JSONField(name = "img_url")
		private String imgUrl;
		/**
		 * Unannotated, like id above, so it binds to the JSON key "amount" by its own name.
		 */
		private long amount;
		public long getAmount() {
			return amount;
		}
		public long getChannelId() {
			return channelId;
		}
		public long getId() {
			return id;
		}
		public String getImgUrl() {
			return imgUrl;
		}
		
		public int getIsIncoming() {
			return isIncoming;
		}
		public String getOccurDesc() {
			return occurDesc;
		}
		public long getOccurTime() {
			return occurTime;
		}
		public long getRemainAmount() {
			return remainAmount;
		}
		public void setAmount(long amount) {
			this.amount = amount;
		}
		public void setChannelId(long channelId) {
			this.channelId = channelId;
		}
		public void setId(long id) {
			this.id = id;
		}
		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
		public void setIsIncoming(int isIncoming) {
			this.isIncoming = isIncoming;
		}
		public void setOccurDesc(String occurDesc) {
			this.occurDesc = occurDesc;
		}
		public void setOccurTime(long occurTime) {
			this.occurTime = occurTime;
		}
		public void setRemainAmount(long remainAmount) {
			this.remainAmount = remainAmount;
		}
		
	}
	
	/**
	 * Totals read from the "rc_sum" object. These counts are ints while the record amounts are
	 * longs, so a total is limited to int range.
	 */
	public class ConsumeTotalDetail {
		@JSONField(name = "rc_amount")
		private int coinRemainCount; // 剩余乐币
		@JSONField(name = "rc_pay_num")
		private int coinPayCount; // 支出乐币
		@JSONField(name = "rc_earn_num")
		private int coinEarnCount;// 收入乐币
		public int getCoinEarnCount() {
			return coinEarnCount;
		}
		public int getCoinPayCount() {
			return coinPayCount;
		}
		public int getCoinRemainCount() {
			return coinRemainCount;
		}
		public void setCoinEarnCount(int coinEarnCount) {
			this.coinEarnCount = coinEarnCount;
		}
		public void setCoinPayCount(int coinPayCount) {
			this.coinPayCount = coinPayCount;
		}
		public void setCoinRemainCount(int coinRemainCount) {
			this.coinRemainCount = coinRemainCount;
		}
		
	}
}
