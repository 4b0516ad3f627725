/*
 * Handles the HTTP callbacks of the invite request for one friend row. A loading message spans
 * start to finish. A failure restores the red, clickable invite button. A successful reply greys
 * the button out and starts the adapter's countdown handler.
 */
package cn.obdelia.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.obdelia.R;
import cn.obdelia.common.net.BaseResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.DensityUtil;

class InviteResponseHandler extends AsyncHttpResponseHandler {

    final FriendsAdapter helper;
    final FriendsAdapter.ViewHolder holder;

    InviteResponseHandler(FriendsAdapter helper, FriendsAdapter.ViewHolder holder) {
        this.helper = helper;
        this.holder = holder;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        int width= DensityUtil.dip2px(51);
        // The existing params object is changed and set back so the new width triggers a relayout.
        RelativeLayout.LayoutParams l1 = (RelativeLayout.LayoutParams) holder.inviteButton.getLayoutParams();
        holder.inviteButton.setText("邀请");
        holder.inviteButton.setClickable(true);
        holder.inviteButton.setFocusable(true);
        holder.inviteButton.setBackgroundResource(R.drawable.button_acept_red);
        holder.inviteButton.setTextColor(Color.parseColor("#ffffff"));
        l1.width = width;
        holder.inviteButton.setLayoutParams(l1);
    }

    @Override
    public void onFinish() {
        // loopj calls onFinish after either success or failure, so the loading text is hidden in
        // both cases.
        super.onFinish();
        helper.activity.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        helper.activity.showLoadingText("正在发送邀请...");
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        BaseResponse baseResponse = null;
        try {
            baseResponse = JSON.parseObject(content, BaseResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse error leaves baseResponse null; that, or a reply that is not successful, leaves
        // the button as it is.
        if (baseResponse != null && baseResponse.isSuccess()) {
            RelativeLayout.LayoutParams l1 = (RelativeLayout.LayoutParams) holder.inviteButton.getLayoutParams();
            holder.inviteButton.setBackgroundResource(0);
            holder.inviteButton.setTextColor(Color.parseColor("#999999"));
            l1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.inviteButton.setLayoutParams(l1);
            // Sends message 1 only when none is already queued, so repeated successes do not queue
            // duplicates.
            if (!helper.countdownHandler.hasMessages(1)) {
                helper.countdownHandler.sendEmptyMessage(1);
            }
        }
    }
}
