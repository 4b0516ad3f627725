/*
 * Handles one page of the similar-goods request for SimilarBuyActivity. A successful reply appends
 * its goods to activity.goods, refreshes goodsAdapter and stores the more-pages flag in
 * activity.loading. When that flag is set, the last item's id is kept in lastId for the next page.
 * The loading view shows and hides only while activity.hasMore is set, and failures and bad bodies
 * show toasts.
 */
package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.common.net.SimilarBuyResponse;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class SimilarBuyHttpHandler extends AsyncHttpResponseHandler {
	final SimilarBuyActivity activity;


	SimilarBuyHttpHandler(SimilarBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);
		// A network failure only shows a toast; the goods already loaded stay listed.
		PopupMessageHelper.showShortToastRes(activity, R.string.loading_server_failure);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (activity.hasMore) {
			activity.hideLoading();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (activity.hasMore) {
			activity.showLoadingResId(R.string.loading);
		}
	}

	@Override
	public void onSuccess(String arg0) {
		super.onSuccess(arg0);
		SimilarBuyResponse response = null;
		try {
			response = JSON.parseObject(arg0, SimilarBuyResponse.class);
			// getMessage throws on a null parse result, so that case also goes to the catch.
			response.getMessage();
		} catch (Exception e) {
			// An unparseable or empty body shows the data-format toast.
			PopupMessageHelper.showShortToastRes(activity, R.string.data_format_error);
			return;
		}
		if (response.isSuccess()) {
			List<SimilarBuyResponse.Goods> goods = response.getData().getGoodsList();
			// addAll appends, so earlier pages stay in the list under the new items.
			activity.goods.addAll(goods);
			activity.goodsAdapter.setGoods(activity.goods);
			activity.goodsAdapter.notifyDataSetChanged();
			// activity.loading holds whether the server reports more pages, and it decides whether
			// a further request can follow.
			activity.loading = response.hasMore();
			if (activity.loading) {
				// The id of the last item held is the cursor for the next page; for example, with
				// 20 goods held, lastId is the id of goods.get(19).
				activity.lastId = activity.goods.get(activity.goods.size() - 1).getId();
			}
		} else {
			// A non-success reply shows the server's message as-is and leaves the list unchanged.
			PopupMessageHelper.showShortToast(activity, response.getMessage());
		}
	}
}
