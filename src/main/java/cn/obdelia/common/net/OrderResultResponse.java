/*
 * Response whose "data" object becomes an OrderResult holding two long ids, taken from order_id
 * and ticket_id.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

public class OrderResultResponse extends BaseResponse {
	
	@JSONField(name = "data")
	private OrderResult orderResult;

	public OrderResult getOrderResult() {
		return orderResult;
	}

	public void setOrderResult(OrderResult orderResult) {
		this.orderResult = orderResult;
	}

	public class OrderResult{
		@JSONField(name = "order_id")
		private long orderId;
		/**
		 * The JSON key is ticket_id while the Java field and accessors use tickedId, so renaming
		 * the Java side leaves the wire key unchanged.
		 */
		@JSONField(name = "ticket_id")
		private long tickedId;
		public long getOrderId() {
			return orderId;
		}
		public long getTickedId() {
			return tickedId;
		}
		public void setOrderId(long orderId) {
			this.orderId = orderId;
		}
		public void setTickedId(long tickedId) {
			this.tickedId = tickedId;
		}
		
		
	}
}
