/*
 * Binds a share-message response, where fastjson fills the "data" object into one ShareMsg. Keys
 * such as "bid" and "share_img" map onto fields with different names. Both the response and
 * ShareMsg implement Serializable.
 */
package cn.obdelia.common.net;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GhsBuyShareMsgResponse extends BaseResponse implements Serializable{
	
	/**
	 * Pins the version id that Java serialization checks on reading, instead of one computed from
	 * the class's shape.
	 */
	private static final long serialVersionUID = 4606399471977822268L;
	@JSONField(name = "data")
	private ShareMsg shareRes;

	public ShareMsg getShareRes() {
		return shareRes;
	}

	public void setShareRes(ShareMsg shareRes) {
		this.shareRes = shareRes;
	}
	
	/**
	 * An inner (non-static) class, so it keeps a reference to its enclosing response, and Java
	 * serialization writes that response along with it.
	 */
	public class ShareMsg implements Serializable{
	    @JSONField(name = "activity_id")
	    private long activityId;
	    @JSONField(name = "prize_name")
	    private String prizeName;
	    /**
	     * The "bid" value lands in auctionPrize as a string, so getAuctionPrize returns the bid as
	     * sent.
	     */
	    @JSONField(name = "bid")
	    private String auctionPrize;
	    @JSONField(name = "sina_coin")
	    private int sinaCoin;
	    @JSONField(name = "weixin_coin")
	    private int wxCoin;
	    @JSONField(name = "share_url")
	    private String shareUrl;
	    @JSONField(name = "share_img")
	    private String imgUrl;
	    
		public long getActivityId() {
			return activityId;
		}
		public String getAuctionPrize() {
			return auctionPrize;
		}
		public String getImgUrl() {
			return imgUrl;
		}
		public String getPrizeName() {
			return prizeName;
		}
		public String getShareUrl() {
			return shareUrl;
		}
		public int getSinaCoin() {
			return sinaCoin;
		}
		public int getWxCoin() {
			return wxCoin;
		}
		public void setActivityId(long activityId) {
			this.activityId = activityId;
		}
		public void setAuctionPrize(String auctionPrize) {
			this.auctionPrize = auctionPrize;
		}
		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
		public void setPrizeName(String prizeName) {
			this.prizeName = prizeName;
		}
		public void setShareUrl(String shareUrl) {
			this.shareUrl = shareUrl;
		}
		public void setSinaCoin(int sinaCoin) {
			this.sinaCoin = sinaCoin;
		}
		public void setWxCoin(int wxCoin) {
			this.wxCoin = wxCoin;
		}
		
		/**
		 * Lists all seven fields, unlike the shorter toString in ExchangeCoinResonse.
		 */
		@Override
		public String toString() {
			return "ShareMsg [activityId=" + activityId + ", prizeName="
					+ prizeName + ", auctionPrize=" + auctionPrize
					+ ", sinaCoin=" + sinaCoin + ", wxCoin=" + wxCoin
					+ ", shareUrl=" + shareUrl + ", imgUrl=" + imgUrl + "]";
		}
		
	}
}
