/*
 * Sends one awardId; the field is package-private, so same-package code can read it directly.
 */
package cn.obdelia.common.net;

public class SimilarBuyClickRequest extends BaseRequest {
	
	long awardId;

	public long getAwardId() {
		return awardId;
	}

	public void setAwardId(long awardId) {
		this.awardId = awardId;
	}
	
}
