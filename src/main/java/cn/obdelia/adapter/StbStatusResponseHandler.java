/*
 * Applies a set-top-box status reply to the friend at a fixed index in the adapter's friends list,
 * then refreshes the list. A successful reply copies channel id, name, images, sizes, status and
 * message from the response data onto that friend. A failure, an unparsable body or an
 * unsuccessful reply all set STB state "2" with the offline message. The index is the one captured
 * at construction, so the update lands on whatever friend holds that index when the reply arrives.
 */
package cn.obdelia.adapter;

import cn.obdelia.common.net.STBStatusResponse;
import cn.obdelia.datamodel.Friend;
import cn.obdelia.datamodel.FriendLookingChannelInfo;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 获取机顶盒类
 *
 */
class StbStatusResponseHandler extends AsyncHttpResponseHandler {

    final FriendsAdapter helper;
    final int position;

    StbStatusResponseHandler(FriendsAdapter helper, int position) {
        this.helper = helper;
        this.position = position;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Friend friend;
        // A position past the end is dropped without touching any row, as a late success is.
        if (position > helper.friends.size() - 1) {
            // Both paths call super.onFailure exactly once; here it runs before returning.
            super.onFailure(error, content);
            return;
        } else {
            friend = helper.friends.get(position);
        }
        // Failure marks the friend with the same state and message as an unsuccessful reply.
        friend.setSTBState("2");
        friend.setMessage("机顶盒不在线");
        helper.notifyDataSetChanged();

        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String response) {
        // super.onSuccess runs before the bounds check, so it is called even when the reply is
        // dropped.
        super.onSuccess(response);
        // A late success for a position past the end is dropped without touching any row, as a
        // late failure is.
        if (position > helper.friends.size() - 1) {
            return;
        }
        STBStatusResponse stbStatusResponse = null;
        try {
            stbStatusResponse = JSON.parseObject(response, STBStatusResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (stbStatusResponse != null) {
            if (stbStatusResponse.isSuccess()) {
                FriendLookingChannelInfo friendLookingChannelInfo = stbStatusResponse.getData();
                Friend friend = helper.friends.get(position);
                friend.setChannel_id(friendLookingChannelInfo.getChannel_id());
                friend.setChannel_image_url_l(friendLookingChannelInfo.getChannel_image_url_l());
                friend.setChannel_image_url_m(friendLookingChannelInfo.getChannel_image_url_m());
                friend.setChannel_image_url_s(friendLookingChannelInfo.getChannel_image_url_s());
                friend.setChannel_img_height_m(friendLookingChannelInfo.getChannel_img_height_m());
                friend.setChannel_img_height_s(friendLookingChannelInfo.getChannel_img_height_s());
                friend.setChannel_img_width_m(friendLookingChannelInfo.getChannel_img_width_m());
                friend.setChannel_img_width_s(friendLookingChannelInfo.getChannel_img_width_s());
                friend.setSTBState(friendLookingChannelInfo.getStatus());
                friend.setMessage(friendLookingChannelInfo.getMessage());
                friend.setChannel_name(friendLookingChannelInfo.getChannel_name());
                // Each branch notifies the adapter so the row is redrawn with the new state.
                helper.notifyDataSetChanged();
            } else {
                Friend friend = helper.friends.get(position);
                friend.setSTBState("2");
                friend.setMessage("机顶盒不在线");
                helper.notifyDataSetChanged();
            }
        } else {
            Friend friend = helper.friends.get(position);
            friend.setSTBState("2");
            friend.setMessage("机顶盒不在线");
            helper.notifyDataSetChanged();
        }
    }
}
