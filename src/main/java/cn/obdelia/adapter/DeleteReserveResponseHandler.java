package cn.obdelia.adapter;

import cn.obdelia.common.net.ReserveDeleteResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Applies a delete result to the list: the reservation at position leaves the list once the
 * server confirms. position must still point at the same reservation when the response arrives.
 */
class DeleteReserveResponseHandler extends AsyncHttpResponseHandler {
    final ReserveListAdapter adapter;
    final int position;

    DeleteReserveResponseHandler(ReserveListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        PopupMessageHelper.showMessageToast(adapter.context, "删除失败");
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        ReserveDeleteResponse response;
        try {
            response = JSON.parseObject(content, ReserveDeleteResponse.class);
        } catch (Exception e) {
            PopupMessageHelper.showMessageToast(adapter.context, "删除失败");
            return;
        }

        if (response != null && response.isSuccess()) {
            if (position < adapter.reserves.size()) {
                adapter.reserves.remove(position);
            }
            adapter.notifyDataSetChanged();
        } else {
            PopupMessageHelper.showMessageToast(adapter.context, "删除失败");
        }
    }
}
