/*
 * Decides whether the new-product badge on the discovery tab should appear. It parses the
 * response, takes the shelves time and the image URL, and compares that time with the per-user
 * time saved when the product row was last tapped. Only a later time together with a non-empty
 * image URL makes the badge visible and loads the image into it.
 */
package cn.obdelia.fragment;

import android.view.View;
import android.widget.ImageView;

import cn.obdelia.common.net.NewProductResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import totem.util.StringUtil;

class NewProductResponseHandler extends AsyncHttpResponseHandler {
    final FindFragment fragment;
    final ImageView badgeView;

    NewProductResponseHandler(FindFragment fragment, ImageView badgeView) {
        super();
        this.fragment = fragment;
        this.badgeView = badgeView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(Throwable arg0, String arg1) {
        super.onFailure(arg0, arg1);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String arg0) {
        super.onSuccess(arg0);
        NewProductResponse response = null;
        String imgUrl = null;
        // Stays 0 unless a success response has a shelves time, and 0 is never greater than the
        // default stored time of 0.
        long validTime = 0;
        try {
            response = JSON.parseObject(arg0, NewProductResponse.class);
            if (response != null && response.isSuccess() && !StringUtil.isNullOrEmpty(response.getDialResult().getNewProductShelvesTime())) {
                validTime = Long.parseLong(response.getDialResult().getNewProductShelvesTime());
                imgUrl = response.getDialResult().getNewProductImageUrl();
            }
            long lastRefreshProductTimeForUser = fragment.userPreferences.getLong(fragment.userPreferences.getUid(0l) + "lastRefreshAllProductTime", 0l);
            // For example, a shelves time of 1700 against a stored 1500 shows the badge. A
            // non-numeric time throws in parseLong, and the catch leaves the badge unchanged.
            if (validTime > lastRefreshProductTimeForUser && !StringUtil.isNullOrEmpty(imgUrl)) {
                badgeView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(imgUrl, badgeView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
