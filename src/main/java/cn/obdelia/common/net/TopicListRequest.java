/*
 * Request carrying the topic ID whose program list VodTopicDetailActivity fetches.
 */
package cn.obdelia.common.net;

public class TopicListRequest extends BaseRequest {
	
	private long special_id;

	public long getSpecial_id() {
		return special_id;
	}

	public void setSpecial_id(long special_id) {
		this.special_id = special_id;
	}
	
	
}
