/*
 * Handles the reservation request's lifecycle. It shows a loading indicator from start to finish
 * and a server-failure toast on network error. On a successful response it switches the reserve
 * button into its reserved state. It also sets the activity result to RESULT_OK with the item's
 * position, so the screen that opened this one can learn which entry was reserved.
 */
package cn.obdelia.abjs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.common.net.ReserveResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.LogUtil;

    /**
     * 预约处理
     */
    class ReserveHandler extends AsyncHttpResponseHandler {
        /**
         * A body that fails to parse, or a parsed response that reports failure, shows 预约失败.
         */
        final ProgramInfoOldActivity activity;

        ReserveHandler(ProgramInfoOldActivity activity) {
            this.activity = activity;
        }

        /**
         * 数据处理
         */
        @Override
        public void onSuccess(String arg0) {
            super.onSuccess(arg0);
            ReserveResponse response = null;
            try {
                response = JSON.parseObject(arg0, ReserveResponse.class);
            } catch (Exception e) {
                LogUtil.d("reserve parse failed: " + e);
                PopupMessageHelper.showMessageToast(
                        activity, "预约失败");
                return;
            }
            if (response != null && response.isSuccess()) {
                LogUtil.d("reserve" + response.toString());
                // The reserved look: the "none" background and has_reserved text, the reserve icon
                // swapped for rightIcon, and the layout made unclickable so the program cannot be
                // reserved twice from this screen.
                activity.reserveLayout
                        .setBackgroundDrawable(activity.getResources().getDrawable(
                                R.drawable.icon_program_detail_reserve_none));
                activity.reserveText.setText(R.string.has_reserved);
                activity.reserveIcon.setVisibility(View.GONE);
                activity.rightIcon.setVisibility(View.VISIBLE);
                activity.reserveLayout.setClickable(false);
                // Only the result is stored here; Android delivers it to the caller when this
                // activity finishes.
                activity.setResult(Activity.RESULT_OK,
                        new Intent().putExtra("position", activity.position));
            } else {
                PopupMessageHelper.showMessageToast(
                        activity, "预约失败");
            }
            return;
        }

        /**
         * 网络连接失败时，显示信息
         */
        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            PopupMessageHelper.showMessageToastRes(
                    activity, R.string.loading_server_failure);
        }

        @Override
        public void onStart() {
            super.onStart();
            // Paired with hideLoading in onFinish, which the library calls after both success and
            // failure.
            activity.showLoadingResId(R.string.loading);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            activity.hideLoading();
        }
    }
