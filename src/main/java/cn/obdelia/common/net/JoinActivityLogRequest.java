/*
 * Request logging that the user joined an activity; activity_id stays 0 until setActivity_id is
 * called.
 */
package cn.obdelia.common.net;

/**
 * @FileName: JoinActivityLogRequest.java
 * @Description: 参加活动log
 */
public class JoinActivityLogRequest extends BaseRequest {
	private long activity_id;		//活动ID
	
	public long getActivity_id() {
		return activity_id;
	}
	public void setActivity_id(long activity_id) {
		this.activity_id = activity_id;
	}
	
	

}
