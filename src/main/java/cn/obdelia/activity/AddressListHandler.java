/*
 * Loads the user's saved addresses into HouseAddressActivity, with showLoading before the request
 * and hideLoading after it, whatever the outcome. On success the parsed list replaces both the
 * activity's addressList and the adapter's own list, which are kept as two copies with the same
 * contents. On failure both are cleared and the failure layout is shown. An empty successful
 * result clears both lists and shows emptyView instead.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.common.net.AllUserAddressResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class AddressListHandler extends AsyncHttpResponseHandler {
    final HouseAddressActivity activity;

    AddressListHandler(final HouseAddressActivity activity) {
	super();
	this.activity = activity;
    }

    @Override
    public void onFailure(final Throwable error, final String content) {
	super.onFailure(error, content);
	// Both lists are cleared before notifyDataSetChanged so the list view shows nothing rather
	// than addresses from an earlier load.
	this.activity.addressList.clear();
	this.activity.addressAdapter.getAddresses().clear();
	this.activity.addressAdapter.notifyDataSetChanged();
	this.activity.failedLoadingLayout.setVisibility(View.VISIBLE);
	this.activity.emptyView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFinish() {
	super.onFinish();
	this.activity.hideLoading();
    }

    @Override
    public void onStart() {
	super.onStart();
	this.activity.showLoading();
    }

    @Override
    public void onSuccess(final int statusCode, final String responseStr) {
	super.onSuccess(statusCode, responseStr);
	AllUserAddressResponse response = null;
	List<AllUserAddressResponse.Address> addressList = null;
	try {
	    response = JSON.parseObject(responseStr, AllUserAddressResponse.class);
	    addressList = response.getAddresses();
	} catch (Exception e) {
	    e.printStackTrace();
	    // A body that fails to parse leaves the screen as it was, with no failure layout shown.
	    return;
	}
	if (addressList == null) {
	    return;
	}
	// A response whose isSuccess is false changes nothing on screen.
	if (response.isSuccess()) {
	    this.activity.failedLoadingLayout.setVisibility(View.GONE);
	    if (response.getAddresses().size() > 0) {
		this.activity.addressList.clear();
		this.activity.addressAdapter.getAddresses().clear();
		// addressList is filled first and then copied into the adapter's list, so the two hold the
		// same items in the same order.
		this.activity.addressList.addAll(response.getAddresses());
		this.activity.addressAdapter.getAddresses().addAll(this.activity.addressList);
		this.activity.addressAdapter.notifyDataSetChanged();

		this.activity.emptyView.setVisibility(View.INVISIBLE);
	    } else {
		this.activity.addressList.clear();
		this.activity.addressAdapter.getAddresses().clear();
		this.activity.addressAdapter.notifyDataSetChanged();
		this.activity.emptyView.setVisibility(View.VISIBLE);
	    }
	}
    }
}
