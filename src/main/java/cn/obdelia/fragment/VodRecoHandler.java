/*
 * Receives the reply to the home recommendation request for the "推荐" tab. A successful reply goes
 * to the fragment's handleRecoResponse as a pull refresh. A server-side failure shows the server's
 * message, and a transport failure shows a fixed toast.
 */
package cn.obdelia.fragment;

import android.os.Handler;

import cn.obdelia.R;
import cn.obdelia.common.net.VodProgRecoResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class VodRecoHandler extends AsyncHttpResponseHandler {
    final VodTagFragment fragment;

    VodRecoHandler(VodTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        PopupMessageHelper.showMessageToastRes(fragment.getActivity(),
                R.string.loading_server_failure);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after success or failure, so the refresh state ends 600 ms after the request in
        // either case.
        new Handler().postDelayed(new RecoRefreshDoneRunnable(this), 600);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            VodProgRecoResponse result = JSON.parseObject(response,
                    VodProgRecoResponse.class);
            if (result.isSuccess()) {
                fragment.handleRecoResponse(response, true);
            } else {
                PopupMessageHelper.showShortToast(fragment.getActivity(),
                        result.getMessage());
            }
        } catch (Exception ex) {
            // Parse errors are printed and dropped; onFinish still ends the refresh.
            ex.printStackTrace();
        }
    }
}
