/*
 * Loads the reservation list for ReserveListActivity. Loading shows from start to finish, and
 * network or parse failures show the failed layout. A successful response with reservations stores
 * them on the activity and shows them. A successful but empty list hides the normal layout and
 * shows the view_none placeholder instead.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;
import cn.obdelia.common.net.ReserveListResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import totem.util.LogUtil;

class ReserveListResponseHandler extends AsyncHttpResponseHandler {

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        activity.normalLayout.setVisibility(View.GONE);
        activity.failedLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingResId(R.string.loading);
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        ReserveListResponse reserveListResponse;
        List list;
        try {
            reserveListResponse = JSON.parseObject(s, cn.obdelia.common.net.ReserveListResponse.class);
            list = reserveListResponse.getReserves();
        } catch (Exception exception) {
            // Parse errors show the failed layout, as a network failure does.
            activity.normalLayout.setVisibility(View.GONE);
            activity.failedLayout.setVisibility(View.VISIBLE);
            return;
        }
        // A response without a reserves list stops here, before isSuccess is checked, so the
        // layouts stay as they were.
        if (list == null)
            return;
        if (reserveListResponse.isSuccess()) {
            activity.normalLayout.setVisibility(View.VISIBLE);
            activity.failedLayout.setVisibility(View.GONE);
            // The whole response is logged with a "detail" prefix before the list is stored on the
            // activity.
            LogUtil.d((new StringBuilder("detail")).append(reserveListResponse.toString()).toString());
            activity.reserves = reserveListResponse.getReserves();
            // For example, zero reserves keep the normal layout hidden and show the placeholder,
            // while three reserves call showReserves.
            if (activity.reserves != null && activity.reserves.size() > 0)
                activity.showReserves();
            else {
                activity.normalLayout.setVisibility(View.GONE);
                activity.findViewById(R.id.view_none).setVisibility(View.VISIBLE);
            }
        }
    }

    final ReserveListActivity activity;

    ReserveListResponseHandler(ReserveListActivity reserveListActivity) {
        activity = reserveListActivity;
    }
}
