package cn.obdelia.activity;

import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.StringUtil;

/**
 * Answer to the report of a finished auction share. The server's message (the reward) is shown;
 * a failed report shows nothing, since the share itself already succeeded.
 */
class GhsBuyShareResponseListener extends AsyncHttpResponseHandler {

    final ShowGhsBuyShareActivity activity;

    GhsBuyShareResponseListener(ShowGhsBuyShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            BaseResponse response = JSON.parseObject(content, BaseResponse.class);
            if (response != null && !StringUtil.isNullOrEmpty(response.getMessage())) {
                PopupMessageHelper.showMessageToast(activity, response.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
