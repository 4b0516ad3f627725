/*
 * Carries a share order id and the share method to report a share result; the two-value
 * constructor sets both, and the setters can change either afterwards.
 */
package cn.obdelia.common.net;

/**
 * @FileName: InformServerShareResultRequest.java
 * @Description: 了解分享结果
 */
public class InformServerShareResultRequest extends BaseRequest {
	private long order_id;//	分享订单id
	private String share_type;//分享方式，weixin，weixin_pyq，sina
	
	/**
	 * Stores both arguments as given; share_type is not checked against the listed methods.
	 */
	public InformServerShareResultRequest(long order_id, String share_type) {
		this.order_id = order_id;
		this.share_type = share_type;
	}
	
	public long getOrder_id() {
		return order_id;
	}
	public String getShare_type() {
		return share_type;
	}
	public void setOrder_id(long order_id) {
		this.order_id = order_id;
	}
	public void setShare_type(String share_type) {
		this.share_type = share_type;
	}
	

}
