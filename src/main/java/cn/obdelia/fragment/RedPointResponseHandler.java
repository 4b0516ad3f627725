/*
 * Parses the red-dot check reply and syncs the fragment's order, reservation and voucher markers
 * and the home activity's red dot with it. A parse exception, a null or unsuccessful reply, or a
 * missing AllRed part leaves every view as it was. Failures only reach the base handler.
 */
package cn.obdelia.fragment;

import android.view.View;

import cn.obdelia.common.net.CheckRedResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

class RedPointResponseHandler extends AsyncHttpResponseHandler {
    final PersonalFragment owner;

    RedPointResponseHandler(PersonalFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String json) {
        super.onSuccess(json);
        CheckRedResponse redResponse = null;
        try {
            redResponse = JSON.parseObject(json, CheckRedResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Each flag counts as set when nonzero. For example, order 0, reserve 2 and voucher 0
        // shows only the reservation marker, plus the home dot.
        if (redResponse != null && redResponse.isSuccess()) {
            LogUtil.d(redResponse.toString());
            CheckRedResponse.AllRed allRed = redResponse.getAllRed();
            if (allRed != null) {
                // 如果有一个为true则显示小红点
                if (allRed.getOrderIsRed() == 0
                        && allRed.getReserveIsRed() == 0
                        && allRed.getVoucherIsRed() == 0) {
                    // With all three flags at zero, the home dot and every marker are hidden.
                    owner.homeActivity.setRedDotVisible(false);
                    owner.reserveStatusView.setVisibility(View.INVISIBLE);
                    owner.orderStatusView.setVisibility(View.INVISIBLE);
                    owner.ticketStatusView.setVisibility(View.INVISIBLE);
                } else {
                    // Markers are set one by one, and INVISIBLE keeps their layout space so the
                    // rows do not shift.
                    if (allRed.getOrderIsRed() != 0) {
                        owner.orderStatusView.setVisibility(View.VISIBLE);
                    } else {
                        owner.orderStatusView.setVisibility(View.INVISIBLE);
                    }
                    if (allRed.getReserveIsRed() != 0) {
                        owner.reserveStatusView.setVisibility(View.VISIBLE);
                    } else {
                        owner.reserveStatusView.setVisibility(View.INVISIBLE);
                    }
                    if (allRed.getVoucherIsRed() != 0) {
                        owner.ticketStatusView.setVisibility(View.VISIBLE);
                    } else {
                        owner.ticketStatusView.setVisibility(View.INVISIBLE);
                    }
                    owner.homeActivity.setRedDotVisible(true);
                }
            }
        }
    }
}
