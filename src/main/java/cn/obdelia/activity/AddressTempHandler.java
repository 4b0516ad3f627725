/*
 * Fills the activity's pickerTitle from an HTTP response. A successful body is kept and written
 * under "address_temp", and a failure reads back the text last saved under that name.
 */
package cn.obdelia.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import totem.util.FileUtil;

class AddressTempHandler extends AsyncHttpResponseHandler {
	final AddrAddActivity activity;

	AddressTempHandler(AddrAddActivity activity) {
		this.activity = activity;
	}

	// 请求服务器失败，从本地获取对应的数据
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		this.activity.pickerTitle = FileUtil.readFile(this.activity, "address_temp");
	}

	// 请求服务器成功，返回对应的数据
	public void onSuccess(String content) {
		this.activity.pickerTitle = content;
		FileUtil.writeFile("address_temp", content);
	}
}
