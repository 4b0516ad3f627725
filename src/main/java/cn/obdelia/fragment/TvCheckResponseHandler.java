/*
 * Handles the server reply to a channel check from any page other than program info. On success it
 * plays feedback and shows the match text and any coin award. It then logs an analytics event with
 * the channel name and, after one second, opens the program page through ProgramInfoJumpHandler.
 */
package cn.obdelia.fragment;

import android.os.Handler;
import android.view.View;

import cn.obdelia.common.net.TVcheckResponse;
import cn.obdelia.util.ChannelManager;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

class TvCheckResponseHandler extends AsyncHttpResponseHandler {

    final TvCheckFragment fragment;

    TvCheckResponseHandler(TvCheckFragment fragment) {
        this.fragment = fragment;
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
        if (fragment.isDetached()) {
            return;
        }

        TVcheckResponse response = JSON.parseObject(content, TVcheckResponse.class);
        // Replies that fail to parse or are not successful are not acted on here.
        if (response != null && response.isSuccess()) {
            fragment.playFeedback();
            fragment.tipView.setText("比对成功");
            fragment.stopScanAnimation();

            if (response.getData().getCheck_award() != 0) {
                fragment.goldText.setText(String.valueOf(response.getData().getCheck_award()));
                fragment.goldLayout.setVisibility(View.VISIBLE);
            }

            // 跳转节目页面
            Handler handler = new ProgramInfoJumpHandler(this, response);
            // The one-second delay leaves the success text and award on screen before the program
            // page opens.
            handler.sendEmptyMessageDelayed(0, 1000);

            String channelId = String.valueOf(response.getData().getChan_id());
            String channelName = ChannelManager.getInstance().getChannelById(channelId).getChannelName();
            MobclickAgent.onEvent(fragment.context, "tvcheck_main", channelName);
        }
    }

}
