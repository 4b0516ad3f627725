/*
 * Handles the server reply to accepting a friend request. On success it relabels the row's button
 * as added, stores status 3 for the friend in the contacts table and notifies the list. A failed
 * or unparsable reply shows a retry toast instead.
 */
package cn.obdelia.adapter;

import android.content.ContentValues;

import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class FriendRelationHandler extends AsyncHttpResponseHandler {
// ------------------------------ FIELDS ------------------------------

final ContactsAdapter adapter;

final ContactsAdapter.ContactViewHolder holder;
final long friendId;

// --------------------------- CONSTRUCTORS ---------------------------

FriendRelationHandler(ContactsAdapter adapter, ContactsAdapter.ContactViewHolder holder, long friendId) {
    super();
    this.adapter = adapter;
    this.holder = holder;
    this.friendId = friendId;
}

// -------------------------- PUBLIC METHODS --------------------------

@Override
public void onSuccess(String content) {
    super.onSuccess(content);
    BaseResponse response = null;
    try {
        response = JSON.parseObject(content, BaseResponse.class);
    } catch (Exception e) {
        e.printStackTrace();
    }

    if (response != null && response.isSuccess()) {
        adapter.setDisabledLabel("已添加", holder);
        ContentValues values = new ContentValues();
        values.put("status", 3);
        // The long id is turned back into text to match the readtvid column, so 42 becomes "42".
        adapter.database.update("contacts", values, "readtvid=?", new String[]{"" + friendId});
        adapter.notifyDataSetChanged();
    } else {
        PopupMessageHelper.showShortToast(adapter.context, "出错了,请重试~");
    }
}
}
