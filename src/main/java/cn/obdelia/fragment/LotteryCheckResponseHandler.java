/*
 * Handles the server reply to a channel check started from a program-info page. A successful reply
 * is compared with the channel id that page passed in the intent. On a match the fragment plays
 * feedback, shows any coin award, pauses the preview and scan line, and finishes with RESULT_OK
 * and showLottery set. On a mismatch it reports failure through onDetectFailed.
 */
package cn.obdelia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.obdelia.R;
import cn.obdelia.common.net.TVcheckResponse;
import cn.obdelia.util.ChannelManager;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

class LotteryCheckResponseHandler extends AsyncHttpResponseHandler {

    final TvCheckFragment fragment;

    LotteryCheckResponseHandler(TvCheckFragment fragment) {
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
        // The fragment may be gone by the time the request completes, and without an activity the
        // intent and views below cannot be used.
        if (fragment.isDetached() || fragment.getActivity() == null) {
            return;
        }


        TVcheckResponse response = JSON.parseObject(content, TVcheckResponse.class);
        // Replies that fail to parse or are not successful are not acted on here.
        if (response != null && response.isSuccess()) {
            String reChannelId = fragment.getActivity().getIntent().getStringExtra("channelId");
            String chanelId = String.valueOf(response.getData().getChan_id());
            // The ids are compared as strings, so the numeric chan_id is converted first; for
            // example a chan_id of 12 matches the extra "12".
            if (reChannelId.equals(chanelId)) {
                fragment.playFeedback();
                fragment.tipView.setText("比对成功");
                fragment.switchLayout.setVisibility(View.INVISIBLE);

                // A zero award means no coins were given, so the gold layout stays hidden.
                if (response.getData().getCheck_award() != 0) {
                    fragment.goldText.setText(String.valueOf(response.getData().getCheck_award()));
                    fragment.goldLayout.setVisibility(View.VISIBLE);
                }

                String channelName = ChannelManager.getInstance().getChannelById(String.valueOf(response.getData().getChan_id())).getChannelName();
                MobclickAgent.onEvent(fragment.context, "tvcheck_lottery", channelName);
                fragment.cameraFragment.pausePreview();
                fragment.stopScanAnimation();
                //返回节目信息页面
                Intent intent = fragment.getActivity().getIntent();
                // The caller's own intent is returned, so its existing extras come back along with
                // showLottery.
                intent.putExtra("showLottery", true);
                fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                fragment.getActivity().finish();
                fragment.getActivity().overridePendingTransition(R.anim.proginfo_back_in, R.anim.proginfo_back_out);
            } else {
                fragment.onDetectFailed();
            }
        }
    }

}
