/*
 * Carries an activity id, a share bid and a share type on top of BaseRequest, set together through
 * the constructor.
 */
package cn.obdelia.common.net;

/**
 * 分享活动成功而出发的出价
 */
public class GhsBuyShareRequest extends BaseRequest{
    private long activity_id;
    private String share_bid;
    private String share_type;
    /**
     * The parameter order is activity id, share type, then share bid, which differs from the field
     * order. Swapping the two strings still compiles and stores each value in the other's field.
     */
    public GhsBuyShareRequest(long activity_id, String share_type,
			String share_bid) {
		this.activity_id = activity_id;
		this.share_type = share_type;
		this.share_bid = share_bid;
	}
	public long getActivity_id() {
		return activity_id;
	}
	public String getShare_bid() {
		return share_bid;
	}
	public String getShare_type() {
		return share_type;
	}
	public void setActivity_id(long activity_id) {
		this.activity_id = activity_id;
	}
	public void setShare_bid(String share_bid) {
		this.share_bid = share_bid;
	}
	public void setShare_type(String share_type) {
		this.share_type = share_type;
	}
    
}
