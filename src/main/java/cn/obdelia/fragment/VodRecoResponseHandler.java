/*
 * Handles the home recommendation reply for VodFragment. The loading bar shows from start to
 * finish, and failure shows the fail tip. Success hides the tip and stores hasVod; when hasVod is
 * 1 the body is parsed with record true, otherwise the empty layout replaces the indicator.
 */
package cn.obdelia.fragment;

import android.view.View;

import cn.obdelia.common.net.VodProgRecoResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class VodRecoResponseHandler extends AsyncHttpResponseHandler {

	VodRecoResponseHandler(VodFragment vodFragment) {
		owner = vodFragment;
	}

	@Override
	public void onFailure(Throwable e, String s) {
		super.onFailure(e, s);
		owner.showLoadFailTip();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		owner.loadingBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onStart() {
		super.onStart();
		owner.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(String responseJson) {
		super.onSuccess(responseJson);
		owner.hideLoadFailTip();
		try {
			VodProgRecoResponse response = JSON.parseObject(responseJson,
					VodProgRecoResponse.class);
			if (response.isSuccess()) {
				owner.hasVod = response.getHasVod();
				if (owner.hasVod == 1) {// 有点播
					owner.emptyLayout.setVisibility(View.GONE);
					owner.parseVodResponse(responseJson, true);
				} else {// 无点播
					owner.categoryIndicator.setVisibility(View.INVISIBLE);
					owner.emptyLayout.setVisibility(View.VISIBLE);
				}
				// Runs for both hasVod values, so once an area change is handled, isSavedTimeValid
				// stops reporting it.
				if (owner.isSavedTimeValid(owner.savedTime)) {
					owner.savedTime = owner.userState.getAreaId(-1);
				}
			} else {
				PopupMessageHelper.showShortToast(owner.getActivity(),
						response.getMessage());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	final VodFragment owner;
}
