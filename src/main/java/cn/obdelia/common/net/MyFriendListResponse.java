/*
 * Keeps the friend-list reply as raw JSON text plus a has_more flag, and turns that text into
 * MyFriendDetail objects on demand.
 */
package cn.obdelia.common.net;

import cn.obdelia.datamodel.MyFriendDetail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @FileName: MyFriendListResponse.java
 * @Description: 我的好友列表的Response
 */
public class MyFriendListResponse extends BaseRequest {
	/**
	 * fastjson stores the "data" value here as a string, and getMyFriendsList parses it again on
	 * each call.
	 */
	@JSONField(name = "data")
	private String myFriends;		//好友列表JSON
	@JSONField(name = "has_more")
	private int hasMore;	//是否还有更多

	public int getHasMore() {
		return hasMore;
	}

	public String getMyFriends() {
		return myFriends;
	}

	/**
	 * Reads the "friends" array with org.json and converts each element through fastjson; any
	 * exception is printed and the entries added so far are returned, so the result is never null
	 * but may be empty or partial. For example, {"friends":[{},{}]} gives two entries.
	 */
	public List<MyFriendDetail> getMyFriendsList() {
		List<MyFriendDetail> list = new ArrayList<MyFriendDetail>();
		try {
			JSONArray jsonArray = new JSONObject(myFriends)
					.getJSONArray("friends");
			for (int i = 0; i < jsonArray.length(); i++) {
				list.add(JSON.parseObject(jsonArray.getString(i),
						MyFriendDetail.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	public void setHasMore(int hasMore) {
		this.hasMore = hasMore;
	}

	public void setMyFriends(String myFriends) {
		this.myFriends = myFriends;
	}

}
