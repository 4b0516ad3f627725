/*
 * Response whose data object is decoded into the nested AllRed, which carries four int flags
 * (order_is_red, reserve_is_red, voucher_is_red, friends_is_red) and a reserve_list of RedRserve
 * entries, each a date with an is_red value. Both nested classes are inner, not static, so every
 * AllRed belongs to a CheckRedResponse instance and every RedRserve belongs to an AllRed instance.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CheckRedResponse extends BaseResponse {

	@JSONField(name = "data")
	private AllRed allRed;

	public AllRed getAllRed() {
		return allRed;
	}

	public void setAllRed(AllRed allRed) {
		this.allRed = allRed;
	}

	@Override
	public String toString() {
		return "CheckRedResponse [allRed=" + allRed + "]";
	}

	public class AllRed {

		@JSONField(name = "reserve_list")
		private List<RedRserve> redRserves;

		public List<RedRserve> getRedRserves() {
			return redRserves;
		}

		public void setRedRserves(List<RedRserve> redRserves) {
			this.redRserves = redRserves;
		}

		public class RedRserve {

			public long getDate() {
				return date;
			}

			public long getIsRed() {
				return isRed;
			}

			public void setDate(long date) {
				this.date = date;
			}

			public void setIsRed(long isRed) {
				this.isRed = isRed;
			}

			/**
			 * Has no JSONField annotation, so the JSON key date binds by field name; its value is
			 * a long, not a Date.
			 */
			private long date;

			@JSONField(name = "is_red")
			private long isRed;

			@Override
			public String toString() {
				return "RedRserve [date=" + date + ", isRed=" + isRed + "]";
			}
		}

		@JSONField(name = "order_is_red")
		private int orderIsRed;

		@JSONField(name = "reserve_is_red")
		private int reserveIsRed;

		@JSONField(name = "voucher_is_red")
		private int voucherIsRed;

		/**
		 * The field is named friend_is_red, but the JSON key it binds to is friends_is_red.
		 */
		@JSONField(name = "friends_is_red")
		private int friend_is_red;

		public int getFriend_is_red() {
			return friend_is_red;
		}

		public int getOrderIsRed() {
			return orderIsRed;
		}

		public int getReserveIsRed() {
			return reserveIsRed;
		}

		public int getVoucherIsRed() {
			return voucherIsRed;
		}

		public void setFriend_is_red(int friend_is_red) {
			this.friend_is_red = friend_is_red;
		}

		public void setOrderIsRed(int orderIsRed) {
			this.orderIsRed = orderIsRed;
		}

		public void setReserveIsRed(int reserveIsRed) {
			this.reserveIsRed = reserveIsRed;
		}

		public void setVoucherIsRed(int voucherIsRed) {
			this.voucherIsRed = voucherIsRed;
		}

		@Override
		public String toString() {
			// friend_is_red is left out of this text even though it is decoded.
			return "AllRed [redRserves=" + redRserves + ", orderIsRed=" + orderIsRed + ", reserveIsRed=" + reserveIsRed
					+ ", voucherIsRed=" + voucherIsRed + "]";
		}

	}

}
