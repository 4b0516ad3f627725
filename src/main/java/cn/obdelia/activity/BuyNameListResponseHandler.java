/*
 * Handles one page of the product's buyer-name list. onStart shows the loading row and scrolls the
 * scroll view down by 60 dp, and onFinish hides the row again. onSuccess parses the JSON into
 * ProductBuyNameListResponse, appends the names to the adapter and keeps the last order id in
 * lastBuyId. hasMore() then decides whether the scroll view may load more.
 */
package cn.obdelia.activity;

import android.view.View;

import cn.obdelia.common.net.ProductBuyNameListResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import cn.obdelia.util.ListViewUtil;
import totem.util.DensityUtil;

class BuyNameListResponseHandler extends AsyncHttpResponseHandler {
	final ProductDetailActivity activity;

	BuyNameListResponseHandler(ProductDetailActivity activity) {
		this.activity = activity;
	}

	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	// 加载完成后隐藏loading 标志
	public void onFinish() {
		super.onFinish();
		this.activity.loadingLayout.setVisibility(View.GONE);
	}

	// 显示loading 标志
	public void onStart() {
		super.onStart();
		this.activity.loadingLayout.setVisibility(View.VISIBLE);
		this.activity.scrollView.scrollBy(0, DensityUtil.dip2px(60.0F));
	}

	public void onSuccess(String content) {
		super.onSuccess(content);
		Object response = null;

		try {
			response = JSON.parseObject(content, ProductBuyNameListResponse.class);

			// A parsed response with no name list gets an empty one, so the size check below sees
			// zero instead of null.
			if (((ProductBuyNameListResponse) response).getNameLists() == null) {
				((ProductBuyNameListResponse) response).setNameLists(new ArrayList());
			}
		} catch (Exception e) {
			// On a parse error, response stays null and the success branch is skipped. The loading
			// row is still hidden by onFinish.
			e.printStackTrace();
		}

		if (response != null && ((ProductBuyNameListResponse) response).isSuccess()) {
			this.activity.buyNames = ((ProductBuyNameListResponse) response).getNameLists();

			if (this.activity.buyNames != null && this.activity.buyNames.size() > 0) {
				// lastBuyId holds the order id of this page's final entry, so it follows the
				// latest page only.
				this.activity.lastBuyId = this.activity.buyNames
						.get(this.activity.buyNames.size() - 1).getOrderId();
				this.activity.nameAdapter.getBuyNames().addAll(((ProductBuyNameListResponse) response).getNameLists());
				this.activity.nameAdapter.notifyDataSetChanged();
				// The list's height is recomputed from its children after each append.
				ListViewUtil.setListViewHeightBasedOnChildren(this.activity.nameList);
			} else {
				// An empty page hides both the title and the list, whatever the adapter already
				// holds.
				this.activity.nameListTitle.setVisibility(View.GONE);
				this.activity.nameList.setVisibility(View.GONE);
			}

			this.activity.scrollView.setCanLoadMore(((ProductBuyNameListResponse) response).hasMore());
		}

	}
}
