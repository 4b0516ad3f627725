/*
 * Handles the coupon-list reply for LotteryFragment and shows the host's loading indicator from
 * start to finish. A network failure or parse error shows the failure view. On success it replaces
 * the fragment's details and the adapter's list, adds one trailing empty entry and attaches the
 * selection listener. When the fragment was opened for a given ticket, it also schedules an
 * automatic click on the first row.
 */
package cn.obdelia.fragment;

import android.view.View;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.LotteryListResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class LotteryListHandler extends AsyncHttpResponseHandler {

	final LotteryFragment fragment;

	LotteryListHandler(LotteryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		fragment.loadFailedLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		((BaseActivity) fragment.getActivity()).hideLoading();
	}

	@Override
	public void onStart() {
		super.onStart();
		((BaseActivity) fragment.getActivity()).showLoading();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		try {
			LotteryListResponse response = JSON.parseObject(content,
					LotteryListResponse.class);

			// A missing list becomes an empty one, so refreshLotteryViews sees size 0 and shows
			// the "none" view.
			if (response.getLotteryDetails() == null) {
				response.setLotteryDetails(new ArrayList<LotteryListResponse.LotteryDetail>());
			}
			// A non-success reply toasts the server's message and leaves the current list
			// untouched.
			if (response == null || !response.isSuccess()) {
				PopupMessageHelper.showMessageToast(fragment.getActivity(),
						response.getMessage());
			} else {
				// Both the adapter's list and details are cleared before refilling, so a retry
				// doesn't duplicate entries.
				fragment.adapter.getDetails().clear();
				fragment.loadFailedLayout.setVisibility(View.GONE);

				fragment.details.clear();
				fragment.details.addAll(response.getLotteryDetails());
				refreshLotteryViews();

			}
		} catch (Exception e) {
			// Parse and display errors, and a null response, are logged and the failure view is
			// shown.
			e.printStackTrace();
			fragment.loadFailedLayout.setVisibility(View.VISIBLE);
		}

	}

	private void refreshLotteryViews() {

		if (fragment.details != null && fragment.details.size() > 0) {
			/**
			 * 在集合末尾添加一条空记录
			 */
			fragment.details.add(new LotteryListResponse().new LotteryDetail());
			fragment.adapter.getDetails().addAll(fragment.details);
			fragment.adapter.notifyDataSetChanged();
			fragment.adapter.setListener(new LotteryItemSelectedListener(this));
		} else {
			// An empty result shows the "none" view instead of rows.
			fragment.adapter.notifyDataSetChanged();
			fragment.rootView
			.findViewById(R.id.ll_lottery_list_none).setVisibility(View.VISIBLE);
		}

		// Only a positive id schedules the check, which runs on the list's thread 500 ms later and
		// gives the list time to create its first row.
		if (fragment.lotteryId > 0) {
			/**
			 * 延迟0.5秒后，若第一条乐豆与lotteryId一致则触发点击
			 */
			fragment.lotteryListView.postDelayed(new LotteryAutoClickTask(this), 500);
		}
	}
}
