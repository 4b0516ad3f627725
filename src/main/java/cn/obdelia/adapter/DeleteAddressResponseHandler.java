package cn.obdelia.adapter;

import cn.obdelia.common.net.AddressDeleteResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.StringUtil;

/**
 * Result of deleting an address. The row has already left the list when the request was sent
 * (AddressDeleteListener), so only a failure is reported, with the server's message when it sends
 * one.
 */
class DeleteAddressResponseHandler extends AsyncHttpResponseHandler {
    final AddressAdapter adapter;

    DeleteAddressResponseHandler(AddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        PopupMessageHelper.showMessageToast(adapter.context, "服务器忙");
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        AddressDeleteResponse response = null;
        try {
            response = JSON.parseObject(content, AddressDeleteResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null || !response.isSuccess()) {
            String message = response != null ? response.getMessage() : null;
            PopupMessageHelper.showMessageToast(adapter.context,
                    StringUtil.isNullOrEmpty(message) ? "删除失败" : message);
        }
    }
}
