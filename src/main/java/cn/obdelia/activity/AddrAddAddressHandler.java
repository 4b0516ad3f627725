/*
 * Fetches address data over HTTP into the activity's pickerTitle, caching each successful response
 * in the file address_temp and reading that cached copy back when the request fails.
 */
package cn.obdelia.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.FileUtil;

/**
 * httpClient读取地址的回调
 */
class AddrAddAddressHandler extends AsyncHttpResponseHandler {

    final AddrAddActivity activity;

    AddrAddAddressHandler(AddrAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable arg0, String arg1) {
        super.onFailure(arg0, arg1);
        activity.pickerTitle = FileUtil.readFile(activity, "address_temp");
    }

    @Override
    public void onSuccess(String content) {
        activity.pickerTitle = content;
        FileUtil.writeFile("address_temp", content);
    }

}
