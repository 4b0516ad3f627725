/*
 * Response holding a list of FriendsLooking entries; the field is already named data, so no
 * JSONField mapping is needed.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.FriendsLooking;

import java.util.ArrayList;

public class FriendsLookingResponse extends BaseResponse {
	
	private ArrayList<FriendsLooking> data;

	public ArrayList<FriendsLooking> getData() {
		return data;
	}

	public void setData(ArrayList<FriendsLooking> data) {
		this.data = data;
	}

}
