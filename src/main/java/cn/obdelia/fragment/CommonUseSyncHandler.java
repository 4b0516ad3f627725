package cn.obdelia.fragment;

import cn.obdelia.common.net.BaseResponse;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 常用频道同步（controller/my_favourite_chan）的回调。Once the server has the new list the
 * channel catalogue is fetched again, so the cached catalogue holds the same common-use channels;
 * a failure is reported with a toast while the page is attached.
 */
class CommonUseSyncHandler extends AsyncHttpResponseHandler {

    final SwitchChannelFragment fragment;

    CommonUseSyncHandler(SwitchChannelFragment fragment) {
        this.fragment = fragment;
    }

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
            ChannelManager.getInstance().loadChannelList();
        } else if (fragment.getActivity() != null) {
            PopupMessageHelper.showMessageToast(fragment.getActivity(), "常用频道同步失败");
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (fragment.getActivity() != null) {
            PopupMessageHelper.showMessageToast(fragment.getActivity(), "常用频道同步失败");
        }
    }
}
