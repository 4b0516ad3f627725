/*
 * Response whose data field holds the list of invite notifications; with no annotation the JSON
 * key is data, and the list is null until set.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.InviteNotificationModel;

import java.util.List;

/**
 * @FileName: InviteINfoResponse.java
 * @Description: 邀请通知内容响应实体
 */
public class InviteINfoResponse extends BaseResponse {
	private List<InviteNotificationModel> data;

	public List<InviteNotificationModel> getData() {
		return data;
	}

	public void setData(List<InviteNotificationModel> data) {
		this.data = data;
	}

}
