package cn.obdelia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.datamodel.OrderState;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.PopupMessageHelper;

import java.util.List;

import totem.util.Device;

/**
 * 我的订单列表，点击订单进入订单详情
 */
public class OrderListActivity extends BaseActivity implements View.OnClickListener {

	ListView orderListView;
	/**
	 * The orders of the last reply; OrderListResponseHandler sets it and builds the adapter from it.
	 */
	List<OrderState> orderStates;
	/** 没有订单时显示 */
	private View emptyLayout;
	/** 加载失败时显示，点击重新加载 */
	private View failedLoadingLayout;

	private void initViews() {
		setTitleText("我的订单");
		getNavigationLeftButton().setOnClickListener(this);
		orderListView = (ListView) findViewById(R.id.lv_order_list);
		emptyLayout = findViewById(R.id.ll_order_list_none);
		failedLoadingLayout = findViewById(R.id.ll_order_list_failed_loading);
		failedLoadingLayout.setOnClickListener(this);
	}

	/**
	 * 加载订单列表。 Offline, no request is sent and the failure view asks for a retry.
	 */
	private void loadOrders() {
		if (Device.hasInternet(this)) {
			ApiRequests.getOrderList(new BaseRequest(), new OrderListResponseHandler(this));
		} else {
			failedLoadingLayout.setVisibility(View.VISIBLE);
			PopupMessageHelper.showMessageToastRes(this, R.string.loading_server_failure);
		}
	}

	final void hideLoadFailure() {
		if (failedLoadingLayout.getVisibility() != View.GONE) {
			failedLoadingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 没有订单：显示空页面，隐藏列表。 showOrderList does the reverse.
	 */
	void showEmptyView() {
		emptyLayout.setVisibility(View.VISIBLE);
		orderListView.setVisibility(View.GONE);
	}

	void showOrderList() {
		emptyLayout.setVisibility(View.GONE);
		orderListView.setVisibility(View.VISIBLE);
	}

	private void finishWithAnimation() {
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	public void onBackPressed() {
		finishWithAnimation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_left_button:
			finishWithAnimation();
			break;
		case R.id.ll_order_list_failed_loading:
			loadOrders();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		initViews();
		loadOrders();
	}
}
