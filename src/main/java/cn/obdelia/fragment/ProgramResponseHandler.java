/*
 * Feeds the result of the "mainpage/cur_progs" request back into the fragment. It sets the
 * fragment's loading flag at start and clears it at finish. On failure it shows the retry tip; on
 * success it hides the tip and parses the response.
 */
package cn.obdelia.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;

class ProgramResponseHandler extends AsyncHttpResponseHandler {

	final ReadTVFragment host;

	ProgramResponseHandler(ReadTVFragment host) {
		this.host = host;
	}

	/**
	 * 异常情况
	 */
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		/**显示加载失败图片*/
		host.showLoadFail();
	}

	/**
	 * 结束
	 */
	@Override
	public void onFinish() {
		super.onFinish();
		host.activity.hideLoading();
		// Clearing the flag here, after success or failure, lets requestProgramData send again.
		host.loading = false;
	}

	/**
	 * 开始
	 */
	@Override
	public void onStart() {
		super.onStart();
		host.loading = true;
	}

	/**
	 * 正常情况
	 * @param content response return
	 */
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		host.hideLoadFail();
		host.parseResponse(content, true, 0);
	}
}
