/*
 * Requests a free-see voucher on behalf of CommonVodDetailActivity and handles the reply. The
 * loading indicator is shown on start and hidden on failure or on success. A successful response
 * with voucher info hides the free-see stars, stores the voucher on the activity and opens the
 * share popup. Responses without voucher info, or that fail to parse, change nothing beyond a
 * printed stack trace.
 */
package cn.obdelia.activity;

import cn.obdelia.common.net.GetFreeSeeMovieResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class VoucherHandler extends AsyncHttpResponseHandler {

    final CommonVodDetailActivity activity;

    VoucherHandler(CommonVodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        PopupMessageHelper.hideLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Loading is hidden at the top of onSuccess, before parsing, so it goes away even when
        // parsing throws, and in onFailure.
        PopupMessageHelper.showLoading(activity);
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        PopupMessageHelper.hideLoading();
        try {
            GetFreeSeeMovieResponse responseObject = JSON.parseObject(response,
                    GetFreeSeeMovieResponse.class);
            if (responseObject != null && responseObject.isSuccess()) {
                if (responseObject.getVoucherInfo() != null) {
                    activity.hideFreeSeeStars();
                    // voucherInfo is stored before showSharePopup, because ShareVoucherListener
                    // reads it when the popup's share action is clicked.
                    activity.voucherInfo = responseObject.getVoucherInfo();
                    activity.showSharePopup();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
