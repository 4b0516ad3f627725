/*
 * Handles the server reply to a friend-add request: it parses the body as a BaseResponse and shows
 * a short confirmation toast when the response reports success.
 */
package cn.obdelia.adapter;

import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class FriendAddHandler extends AsyncHttpResponseHandler {
// ------------------------------ FIELDS ------------------------------

final ContactsAdapter adapter;

// --------------------------- CONSTRUCTORS ---------------------------

FriendAddHandler(ContactsAdapter adapter) {
    super();
    this.adapter = adapter;
}

// -------------------------- PUBLIC METHODS --------------------------

@Override
public void onSuccess(String content) {
    super.onSuccess(content);
    BaseResponse response = null;
    try {
        // A body that fails to parse is only logged, leaving response null so no toast appears,
        // and an unsuccessful response is likewise silent.
        response = JSON.parseObject(content, BaseResponse.class);
    } catch (Exception e) {
        e.printStackTrace();
    }

    if (response != null && response.isSuccess()) {
        PopupMessageHelper.showShortToast(adapter.context, "请求已发送");
    }
}
}
