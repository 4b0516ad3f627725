/*
 * Fills the STB info screen from the box info response: it writes the current and maximum bind
 * counts into their labels, loads the box image and wires the how-to-unbind link. Only onSuccess
 * adds behavior; failure, start and finish just defer to the base handler.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.StbInfoResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class StbInfoResponseHandler extends AsyncHttpResponseHandler {

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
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
    public void onSuccess(String s) {
        super.onSuccess(s);
        try {
            // The failed layout is hidden before parsing, so it stays hidden even if the response
            // turns out to be unusable.
            activity.failLoadLayout.setVisibility(View.GONE);
            StbInfoResponse stbInfoResponse = JSON.parseObject(s, cn.obdelia.common.net.StbInfoResponse.class);
            int currentCount = stbInfoResponse.getData().getCurrentCount();
            int maxCount = stbInfoResponse.getData().getMaxCount();
            String unbindHelpUrl = stbInfoResponse.getData().getUnbindHelpUrl();
            String stbImgUrl = stbInfoResponse.getData().getStbImgUrl();
            // the labels hold "A" as a placeholder for the count
            String maxCountText = activity.totalCountText.getText().toString().replace("A", String.valueOf(maxCount));
            activity.totalCountText.setText(maxCountText);
            String currentCountText = activity.bindedCountText.getText().toString().replace("A", String.valueOf(currentCount));
            activity.bindedCountText.setText(currentCountText);
            BaseActivity.imageLoader.displayImage(stbImgUrl, activity.logoImage);
            activity.howToUnbindText.setOnClickListener(new HowToUnbindClickListener(this, unbindHelpUrl));
            // Returning here skips the failure toast below, which shows only when a step above
            // threw.
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        PopupMessageHelper.showShortToastRes(activity, R.string.loading_server_failure);
    }

    final STBInfoActivity activity;

    StbInfoResponseHandler(STBInfoActivity stbInfoActivity) {
        activity = stbInfoActivity;
    }
}
