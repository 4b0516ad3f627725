/*
 * Handles the not-bound info reply. A parsed successful response replaces the adapter's URLs and
 * sets the title and brief. A parse error is printed and leaves the panel unchanged, and so does a
 * failure, since onFailure only calls super.
 */
package cn.obdelia.fragment;

import cn.obdelia.common.net.VodNotBindInfoResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class VodNotBindHandler extends AsyncHttpResponseHandler {

	VodNotBindHandler(VodFragment vodFragment) {
		owner = vodFragment;
	}

	@Override
	public void onFailure(Throwable e, String s) {
		super.onFailure(e, s);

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
	public void onSuccess(String responseJson) {
		super.onSuccess(responseJson);
		VodNotBindInfoResponse response = null;
		try {
			response = JSON.parseObject(responseJson,
					VodNotBindInfoResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The list is cleared before adding, so a repeated reply replaces the URLs instead of
		// appending to them.
		if ((response != null) && response.isSuccess()) {
			owner.notBindAdapter.getUrls().clear();
			owner.notBindTitle.setText(response.getVodNotBindInfo().getTitle());
			owner.notBindBrief.setText(response.getVodNotBindInfo().getBrief());
			owner.notBindAdapter.getUrls().addAll(
					response.getVodNotBindInfo().getUrls());
			owner.notBindAdapter.notifyDataSetChanged();
		}

	}

	final VodFragment owner;
}
