package cn.obdelia.activity;

import cn.obdelia.R;
import cn.obdelia.common.net.OrderListResponse;
import cn.obdelia.adapter.OrderListAdapter;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class OrderListResponseHandler extends AsyncHttpResponseHandler {

	final OrderListActivity activity;

	OrderListResponseHandler(OrderListActivity host) {
		activity = host;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// Every transport failure is reported to the user as a data-format error.
		super.onFailure(error, content);
		PopupMessageHelper.showMessageToastRes(activity,
				R.string.data_format_error);
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
		super.onFinish();
	}

	@Override
	public void onStart() {
		activity.showLoading();
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		super.onSuccess(statusCode, response);
		// The failure view is hidden and the list shown before parsing, so they are cleared even when the
		// reply turns out bad.
		activity.hideLoadFailure();
		activity.showOrderList();
		try {
			OrderListResponse respon = null;
			respon = JSON
					.parseObject(response, OrderListResponse.class);
			// A null or unsuccessful reply, or a parse error, shows a network-error toast and then
			// calls showEmptyView. An empty list calls showEmptyView without the toast.
			if (respon != null && respon.isSuccess()) {
				activity.orderStates = respon.getOrderStateList();
				if (activity.orderStates != null
						&& activity.orderStates.size() > 0) {
					activity.orderListView.setAdapter(new OrderListAdapter(
							activity.orderStates, activity));
				} else {
					activity.showEmptyView();
				}
			} else {
				PopupMessageHelper.showMessageToast(activity, "网络错误！");
				activity.showEmptyView();
			}
		} catch (Exception e) {
			e.printStackTrace();
			PopupMessageHelper.showMessageToast(activity, "网络错误！");
			activity.showEmptyView();
		}
	}

}
