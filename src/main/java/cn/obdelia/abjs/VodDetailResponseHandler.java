/*
 * Handles the HTTP response for the VOD detail request. onStart and onFinish bracket the call with
 * the activity's showLoading and hideLoading. A failure hides the player scroll view, shows the
 * failure layout and forces portrait. On success, fastjson parses the body into VodDetailResponse.
 */
package cn.obdelia.abjs;

import android.content.pm.ActivityInfo;
import android.view.View;

import cn.obdelia.common.net.js.VodDetailResponse;
import cn.obdelia.datamodel.js.VodDetail;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class VodDetailResponseHandler extends AsyncHttpResponseHandler {
    final VodDetailActivity activity;

    VodDetailResponseHandler(VodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.playerScrollView.setVisibility(View.GONE);
        activity.failLayout.setVisibility(View.VISIBLE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        VodDetailResponse vodDetailResponse = null;
        try {
            // A parse exception returns quietly. Like a response without success, it leaves both
            // layouts unchanged and shows neither the content nor the failure view.
            vodDetailResponse = JSON.parseObject(content, VodDetailResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (vodDetailResponse != null && vodDetailResponse.isSuccess()) {
            activity.playerScrollView.setVisibility(View.VISIBLE);
            activity.failLayout.setVisibility(View.GONE);
            VodDetail vodDetail = vodDetailResponse.getVodDetail();
            // The content layout is shown even when the detail is null; showVodDetail runs only
            // with a non-null detail.
            if (vodDetail != null) {
                activity.showVodDetail(vodDetail);
            }
        }
    }
}
