package cn.obdelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.InformServerShareResultRequest;
import cn.obdelia.common.net.OrderDetailRequest;
import cn.obdelia.datamodel.Order;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.DateTimeFormatter;
import cn.obdelia.widget.OrderSharePopup;

import totem.util.StringUtil;

/**
 * 订单详情：商品、订单状态、收货信息和物流；可以晒单得阅币
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

	/** 订单详情，OrderDetailResponseHandler 收到后设置 */
	Order order;
	long orderId;
	/**
	 * Simple name of the screen that opened this one. From ConfirmOrderActivitySuccess, back goes
	 * on to the order list.
	 */
	String lastActivity;
	/** 快递单号 */
	String expressSn;
	/** 快递公司代码 */
	String expressCompanyCode;
	/**
	 * Dimmed cover under the share popup; the popup is anchored on it and shows it while open.
	 */
	View shareUrl;
	OrderSharePopup shareMenu;
	/** 新浪微博晒单奖励的领取状态，0 可以领取 */
	public int requestCount;
	/** 微信朋友圈晒单奖励的领取状态，0 可以领取 */
	public int resultCount;

	private OrderDetailBackClick backClick;
	private View backButton;
	private View contentLayout;
	private View failedLoadingLayout;
	private ImageView goodsImage;
	private TextView goodsNameView;
	private TextView priceView;
	private TextView stateView;
	private TextView orderSnView;
	private TextView orderTimeView;
	private TextView receiverView;
	private TextView phoneView;
	private TextView addressView;
	private View logisticsLayout;
	private TextView expressView;
	private View shareButton;

	private void initViews() {
		setTitleText("订单详情");
		backButton = getNavigationLeftButton();
		backClick = new OrderDetailBackClick(this);
		backButton.setOnClickListener(backClick);

		contentLayout = findViewById(R.id.sv_order_detail);
		failedLoadingLayout = findViewById(R.id.ll_order_detail_failed_loading);
		failedLoadingLayout.setOnClickListener(this);
		goodsImage = (ImageView) findViewById(R.id.iv_order_detail_goods);
		goodsNameView = (TextView) findViewById(R.id.tv_order_detail_goods_name);
		priceView = (TextView) findViewById(R.id.tv_order_detail_price);
		stateView = (TextView) findViewById(R.id.tv_order_detail_state);
		orderSnView = (TextView) findViewById(R.id.tv_order_detail_sn);
		orderTimeView = (TextView) findViewById(R.id.tv_order_detail_time);
		receiverView = (TextView) findViewById(R.id.tv_order_detail_receiver);
		phoneView = (TextView) findViewById(R.id.tv_order_detail_phone);
		addressView = (TextView) findViewById(R.id.tv_order_detail_address);
		logisticsLayout = findViewById(R.id.rl_order_detail_logistics);
		logisticsLayout.setOnClickListener(new OrderLogisticsClick(this));
		expressView = (TextView) findViewById(R.id.tv_order_detail_express);
		shareButton = findViewById(R.id.btn_order_detail_share);
		shareButton.setOnClickListener(new OrderDetailShareClick(this));
		shareUrl = findViewById(R.id.view_order_detail_share_mask);
	}

	private void loadOrder() {
		OrderDetailRequest request = new OrderDetailRequest();
		request.setOrder_id(orderId);
		ApiRequests.getOrderDetail(request, new OrderDetailResponseHandler(this));
	}

	/**
	 * 显示订单详情。 State 1 is not yet dispatched and 11 dispatched; pay type 0 is coins and 1 a
	 * gift ticket, as in the order list.
	 */
	void bindOrder(Order order) {
		if (order == null) {
			return;
		}
		contentLayout.setVisibility(View.VISIBLE);
		imageLoader.displayImage(order.getGoodImage(), goodsImage);
		goodsNameView.setText(order.getProdudtName());
		if (order.getPayType() == 1) {
			priceView.setText("礼券兑换");
		} else {
			priceView.setText(order.getProductPrice() + "阅币");
		}
		if (order.getOrderState() == 11) {
			stateView.setText("已派发");
		} else {
			stateView.setText("未派发");
		}
		orderSnView.setText("订单号：" + order.getOrderSn());
		orderTimeView.setText("下单时间：" + DateTimeFormatter.formatDotDate(order.getOrderTime()));
		receiverView.setText(order.getReceiver());
		phoneView.setText(order.getPhoneNum());
		addressView.setText(order.getAddress());

		expressSn = order.getExpressSn();
		expressCompanyCode = order.getExpressCompanyCode();
		// The logistics row appears once the goods have an express number.
		if (StringUtil.isNullOrEmpty(expressSn)) {
			logisticsLayout.setVisibility(View.GONE);
		} else {
			logisticsLayout.setVisibility(View.VISIBLE);
			expressView.setText(StringUtil.isNullOrEmpty(order.getExpressCom()) ? expressSn
					: order.getExpressCom() + "  " + expressSn);
		}
	}

	/**
	 * 通知服务器晒单结果。 A null shareType only asks for the reward states of the order. Nothing is
	 * sent while nobody is logged in.
	 */
	public void informShareResult(long orderId, String shareType) {
		long id = App.getPreferences().getUid(-1);
		if (id != -1) {
			ApiRequests.shareOrderResult(new InformServerShareResultRequest(orderId, shareType),
					new OrderDetailShareResultHandler(this, shareType));
		}
	}

	final void showLoadFailure() {
		failedLoadingLayout.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
	}

	final void hideLoadFailure() {
		failedLoadingLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Weibo share of OrderSharePopup returns under request code 10 with its share type.
		if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
			String shareType = data.getStringExtra("shareType");
			if (shareType != null) {
				informShareResult(orderId, shareType);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		backClick.onClick(backButton);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_order_detail_failed_loading:
			loadOrder();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		orderId = getIntent().getLongExtra("orderId", -1);
		lastActivity = getIntent().getStringExtra("lastActivity");
		initViews();
		loadOrder();
	}
}
