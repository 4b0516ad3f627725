/*
 * Handles the server reply to a confirm request sent by ReserveListAdapter.confirmReserve. On
 * success it hides the row's change panel. With handle 0 it removes the reserve at the stored
 * position. Any other handle shows 预约成功 and sets that reserve's schedule status to 1 and its start
 * time to the new time. The list is then redrawn.
 */
package cn.obdelia.adapter;

import android.view.View;

import cn.obdelia.common.net.ConfirmReserveResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

class ConfirmReserveResponseHandler extends AsyncHttpResponseHandler {
    final ReserveListAdapter adapter;
    final ReserveListAdapter.ReserveHolder holder;
    final int handle;
    final int position;
    final long newStartTime;

    ConfirmReserveResponseHandler(ReserveListAdapter adapter,
                                  ReserveListAdapter.ReserveHolder holder, int handle, int position, long newStartTime) {
        this.adapter = adapter;
        this.holder = holder;
        this.handle = handle;
        this.position = position;
        this.newStartTime = newStartTime;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        ConfirmReserveResponse response;
        try {
            response = JSON.parseObject(content, ConfirmReserveResponse.class);
            // The result is unused; the call makes a null parse result throw here, so it is caught
            // below.
            response.getMessage();
        } catch (Exception e) {
            // An unparseable or empty body shows 预约失败. A failed result is only logged, with
            // nothing shown to the user.
            PopupMessageHelper.showMessageToast(adapter.context, "预约失败");
            return;
        }

        if (response.isSuccess()) {
            holder.varyLayout.setVisibility(View.GONE);
            // ChangeReserveClickListener passes 1, so its row stays in the list and takes the new
            // time.
            if (handle == 0) {
                adapter.reserves.remove(position);
            } else {
                PopupMessageHelper.showPopupToast(adapter.context, "预约成功");
                // With schedule status 1, getView draws the row in the normal style, and the new
                // start time becomes its shown time.
                adapter.reserves.get(position).setScheduleStatus(1);
                adapter.reserves.get(position).setStartTime(newStartTime);

            }
            // Without this the list keeps showing the removed row or the old fields.
            adapter.notifyDataSetChanged();
        } else {
            LogUtil.d(response.toString());
        }

    }
}
