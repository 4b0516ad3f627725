/*
 * Receives the reply to a category program list request and feeds it into VodTagFragment. On
 * success the JSON is parsed, the fragment's hasMore flag is updated, and the raw text goes to
 * handleProgsResponse, which parses it again; lastId decides whether the page is appended or
 * replaces the list. A server-side failure shows the server's message, and a transport failure
 * shows a fixed toast.
 */
package cn.obdelia.fragment;

import android.os.Handler;

import cn.obdelia.R;
import cn.obdelia.common.net.VodProgsListResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class VodProgsListHandler extends AsyncHttpResponseHandler {
    final VodTagFragment fragment;
    /**
     * Last id sent with the request: 0 for a first page or refresh, otherwise the id of the last
     * shown program, as loadMore sets it.
     */
    final long lastId;

    VodProgsListHandler(VodTagFragment vodTagFragment, long l) {
        this.fragment = vodTagFragment;
        this.lastId = l;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        PopupMessageHelper.showMessageToastRes(fragment.getActivity(),
                R.string.loading_server_failure);
    }

    /**
     * Runs on success and on failure, so the refresh state always ends 600 ms later, and a
     * load-more request clears the fragment's loading flag.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        if (lastId != 0) {
            fragment.loading = false;
        }
        new Handler().postDelayed(new ProgsRefreshDoneRunnable(this), 600);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            VodProgsListResponse result = JSON.parseObject(response,
                    VodProgsListResponse.class);
            if (result.isSuccess()) {
                fragment.hasMore = result.hasMore();
                if (this.lastId != 0) {
                    fragment.handleProgsResponse(response, true, true);
                } else {
                    // A new first page resets the flag, so the no-more toast can show once again
                    // for this list.
                    fragment.noMoreToastShown = false;
                    fragment.handleProgsResponse(response, true, false);
                }

            } else {
                PopupMessageHelper.showShortToast(fragment.getActivity(),
                        result.getMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
