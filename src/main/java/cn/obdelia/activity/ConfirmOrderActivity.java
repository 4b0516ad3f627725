/*
 * Confirms an exchange order either for a product or for a ticket, chosen by whether the
 * "ticketId" extra is present. onCreate reads the intent extras, finds the views, fills the
 * product summary and binds listeners. onResume loads the user's addresses unless the product is a
 * recharge item. The confirm button first sends a personal-info request instead of the order.
 * showAddress, showNoAddress, showExchangeFail, startSuccessActivity, showConfirmDialog and the
 * two submit methods are never called within this class; every response handler it creates is
 * constructed with this activity.
 */
package cn.obdelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.AllUserAddressRequest;
import cn.obdelia.common.net.AllUserAddressResponse;
import cn.obdelia.common.net.AllUserAddressResponse.Address;
import cn.obdelia.common.net.ConfirmOrderByTicketRequest;
import cn.obdelia.common.net.ConfirmOrderRequest;
import cn.obdelia.common.net.OrderResultResponse;
import cn.obdelia.common.net.PersonalInfoRequest;
import cn.obdelia.datamodel.Product;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.widget.ConfirmDialog2;

import totem.util.Device;
import totem.util.LogUtil;
import totem.util.StringUtil;
import totem.widget.HighlightButton;
import totem.widget.HighlightImageButton;
import totem.widget.HighlightRelativeLayout;

public class ConfirmOrderActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout noAddressLayout;
	private LinearLayout loadFailLayout;
	private LinearLayout existAddressLayout;
	private LinearLayout detailLayout;
	private RelativeLayout addressLayout;
	private LinearLayout exchangeFailLayout;
	private TextView titleText;
	private TextView failAmountText;
	private TextView numberValueText;
	private TextView priceValueText;
	private TextView nameValueText;
	private TextView personNameText;
	private TextView phoneText;
	private TextView addressDetailText;
	private HighlightButton confirmButton;
	private HighlightImageButton backButton;
	private HighlightRelativeLayout failRetryLayout;
	private String awardName ;
	String awardId ;
	/**
	 * Set only from an address returned by the add or list screens in onActivityResult; it stays 0
	 * until then.
	 */
	int addressId;
	int count;
	/**
	 * -1 when the intent has no "ticketId" extra, which selects product mode throughout.
	 */
	long ticketId;
	Product product;

	void fillAddress(Address address) {
		if (address != null) {
			// Joins province, city and district with hyphens, then a space and the street address;
			// a null address leaves the fields unchanged.
			addressDetailText.setText("收货地址： " + address.getProvince() + "-"
					+ address.getCity() + "-" + address.getDistrict() + " "
					+ address.getAddress());
			personNameText.setText(address.getReceiver());
			phoneText.setText(address.getPhNum());
		}
	}

	final void showConfirmDialog(String message) {
		// A null or empty message shows no dialog.
		if (!StringUtil.isNullOrEmpty(message)) {
			ConfirmDialog2 dialog = new ConfirmDialog2(ConfirmOrderActivity.this, message);
			// The default buttons are hidden and a single confirm button is added in their place.
			dialog.hideButtons();
			dialog.getWindow().setWindowAnimations(
					R.style.popupwindow_check);
			dialog.setConfirmButton("确定",
					new DialogConfirmClickListener(this, dialog));
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	private void initViews() {
		View titleLayout = findViewById(R.id.title_reward_confirm_order);
		titleText = (TextView) titleLayout
				.findViewById(R.id.navi_reward_textView);
		titleText.setText("确认订单");

		backButton = (HighlightImageButton) titleLayout
				.findViewById(R.id.navi_reward_left_button);

		existAddressLayout = (LinearLayout) findViewById(R.id.ll_confirm_order_exist_address);
		personNameText = (TextView) findViewById(R.id.tv_confirm_order_person_name);
		phoneText = (TextView) findViewById(R.id.tv_confirm_order_phone_number);
		addressDetailText = (TextView) findViewById(R.id.tv_confirm_order_address_detail);
		addressDetailText.setText("");
		personNameText.setText("");
		phoneText.setText("");
		nameValueText = (TextView) findViewById(R.id.tv_confirm_order_name_value);
		numberValueText = (TextView) findViewById(R.id.tv_confirm_order_number_value);
		priceValueText = (TextView) findViewById(R.id.tv_confirm_order_price_value);
		confirmButton = (HighlightButton) findViewById(R.id.bt_confirm_order_confirm_exchange);
		noAddressLayout = (LinearLayout) findViewById(R.id.ll_confirm_order_no_address);
		loadFailLayout = (LinearLayout) findViewById(R.id.ll_confirm_order_load_fail);
		addressLayout = (RelativeLayout) findViewById(R.id.rl_confirm_order_address);
		detailLayout = (LinearLayout) findViewById(R.id.ll_confirm_order_detail);
		exchangeFailLayout = (LinearLayout) findViewById(R.id.ll_confirm_order_exchange_failer);
		failAmountText = (TextView) findViewById(R.id.tv_confirm_order_failer_rc_amount);
		failRetryLayout = (HighlightRelativeLayout) findViewById(R.id.hrl_bt_confirm_order_failer);
	}
	/** 
	 * 绑定数据到VIEW
	 */
	private void bindProductInfo() {
		numberValueText.setText("" + count);
		// In ticket mode the award name and a voucher label are shown. Otherwise product must be
		// non-null, because its name and price are read.
		if(ticketId!=-1){
			nameValueText.setText(awardName);
			priceValueText.setText("阅视兑换券");
		}else{
			nameValueText.setText(product.getName());
			priceValueText.setText(product.getPrice() + " 阅币");
		}
	}

	
	/**
	 * 将所有页面的事件绑定写在一个方法中
	 */
	private void bindListeners() {
		confirmButton.setOnClickListener(this);
		noAddressLayout.setOnClickListener(this);
		existAddressLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		failRetryLayout.setOnClickListener(this);
	}
	
	/**
	 * 获取页面所有地址
	 */
	private void loadUserAddress() {
		// Without a connection, only the load-fail panel is shown and no request is sent; with
		// one, the panel is hidden before sending.
		if (hasNetwork()) {
			hideLoadFail();
			ApiRequests.send(new AllUserAddressRequest(),
					new AddressListResponseHandler(this));
		} else {
			showLoadFail();
		}
	}

	/**
	 * 隐藏地址模块
	 */
	private void hideAddressLayout() {
		hideLoadFail();
		if (addressLayout.getVisibility() != View.GONE) {
			addressLayout.setVisibility(View.GONE);
		}
	}

	final void showLoadFail() {
		if (loadFailLayout.getVisibility() != View.VISIBLE) {
			loadFailLayout.setVisibility(View.VISIBLE);
		}
	}

	private void hideLoadFail() {
		if (loadFailLayout.getVisibility() != View.GONE) {
			loadFailLayout.setVisibility(View.GONE);
		}
	}

	private void exitPage() {
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	protected void showExchangeFail(int rcAmount) {
		titleText.setText("兑换失败");
		if (backButton.getVisibility() != View.GONE) {
			backButton.setVisibility(View.GONE);
		}
		if (addressLayout.getVisibility() != View.GONE) {
			addressLayout.setVisibility(View.GONE);
		}
		if (detailLayout.getVisibility() != View.GONE) {
			detailLayout.setVisibility(View.GONE);
		}
		if (confirmButton.getVisibility() != View.GONE) {
			confirmButton.setVisibility(View.GONE);
		}
		// The amount text is set only when the panel first becomes visible, so a second call with
		// another amount keeps the first value.
		if (exchangeFailLayout.getVisibility() != View.VISIBLE) {
			exchangeFailLayout.setVisibility(View.VISIBLE);
			failAmountText.setText("" + rcAmount);
		}
	}

	protected void startSuccessActivity(OrderResultResponse.OrderResult result, String message) {
		Intent intent = new Intent(ConfirmOrderActivity.this, ConfirmOrderActivitySuccess.class);
		// The image URL is passed only when a product with at least one image exists; the name
		// falls back to awardName in ticket mode.
		if (product != null && product.getImageUrls().length > 0) {
			intent.putExtra("imgUrl", product.getImageUrls()[0]);
		}
		intent.putExtra("name", product != null ? product.getName() : awardName);
		intent.putExtra("resultMessage", message);
		if (result != null) {
			intent.putExtra("orderId", result.getOrderId());
			// The extra key is spelled "tickedId", matching the result getter.
			intent.putExtra("tickedId",result.getTickedId());
			LogUtil.d("success- startConfirmSuccessActivity: orderId" + result.getOrderId());
		}
		addActivity(this);
		startActivity(intent);
	}
	
	/**
	 * testNumber is the item count; this path and the ticket path below use different handler
	 * classes.
	 */
	protected void submitOrder(String productId, int testNumber, int addressId) {
		ConfirmOrderRequest request = new ConfirmOrderRequest(productId, testNumber, addressId);
		LogUtil.d("ConfirmOrderActivity", "开始提交订单...productId2:" + productId +" productCount2:"+testNumber);
		ApiRequests.send(request, new ConfirmOrderSubmitHandler(this));
	}

	protected void submitOrderByTicket(String productId, int testNumber,
			int addressId, long ticketId) {
		ConfirmOrderByTicketRequest request = new ConfirmOrderByTicketRequest(productId, testNumber, addressId, ticketId);
		LogUtil.d("ConfirmOrderActivity", "开始提交订单...");
		ApiRequests.send(request, new ConfirmOrderResultHandler(this));
	}

	public boolean hasNetwork() {
		return Device.hasInternet(this);
	}

	protected void showNoAddress() {
		hideLoadFail();
		if (existAddressLayout.getVisibility() != View.GONE) {
			existAddressLayout.setVisibility(View.GONE);
		}
		if (noAddressLayout.getVisibility() != View.VISIBLE) {
			noAddressLayout.setVisibility(View.VISIBLE);
		}
		// With no address the confirm button is made unclickable and darkened; showAddress undoes
		// both.
		confirmButton.setClickable(false);
		confirmButton.setBackgroundResource(R.drawable.bg_start_dark);
	}

	protected void showAddress() {
		if (noAddressLayout.getVisibility() != View.GONE) {
			noAddressLayout.setVisibility(View.GONE);
		}
		if (existAddressLayout.getVisibility() != View.VISIBLE) {
			existAddressLayout.setVisibility(View.VISIBLE);
		}
		confirmButton.setClickable(true);
		confirmButton.setBackgroundResource(R.drawable.button_action);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request codes, 1 for adding and 2 for the list, are handled the same way: any OK
		// result carrying an "address" extra becomes the selected address.
		if (resultCode == Activity.RESULT_OK) {
			Address address = (Address) data.getSerializableExtra("address");
			if (address != null) {
				showAddress();
				addressId = address.getId();
				fillAddress(address);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		exitPage();
		super.onBackPressed();
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.navi_reward_left_button:
				exitPage();
				break;
			case R.id.ll_confirm_order_no_address:
				// 没有地址，添加地址
				Intent addAddressIntent = new Intent(ConfirmOrderActivity.this,
						AddrAddActivity.class);
				// Address is an inner class of AllUserAddressResponse, so a blank one needs an
				// enclosing instance; a new response object is created just for that.
				Address address = (new AllUserAddressResponse()).new Address();
				addAddressIntent.putExtra("address", address);
				startActivityForResult(addAddressIntent, 1);
				break;
			case R.id.ll_confirm_order_exist_address:
				// 有地址，查看地址列表
				Intent addAddressIntent2 = new Intent(
						ConfirmOrderActivity.this, HouseAddressActivity.class);
				addAddressIntent2.putExtra("from", "order");
				startActivityForResult(addAddressIntent2, 2);
				break;
			case R.id.bt_confirm_order_confirm_exchange:
				// 确认兑换
				if (hasNetwork()) {
					hideLoadFail();
					ApiRequests.send(new PersonalInfoRequest(),
							new UserInfoResponseHandler(this));
				} else {
					showLoadFail();
				}
				break;
			case R.id.hrl_bt_confirm_order_failer:
				// The failure screen's button closes this activity and then calls
				// finishAllActivities.
				finish();
				finishAllActivities();
				break;
		}
    }

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order);
		// The count defaults to 1 when the extra is missing.
		count = getIntent().getIntExtra("count", 1);
		product = (Product) getIntent().getSerializableExtra("product");
		ticketId =  getIntent().getLongExtra("ticketId", -1);
		awardId =	getIntent().getStringExtra("awardId");
		awardName  = getIntent().getStringExtra("awardName");
		initViews();
		bindProductInfo();
		// Listeners are bound only when there is a product or a ticket, so with neither, no button
		// responds.
		if (product!=null||ticketId!=-1) {
			//充值兑换隐藏地址
			if(product != null && 1 == product.getIsRecharge()){
				// Recharge products need no delivery address, so the address block is hidden here
				// and onResume skips loading addresses.
				hideAddressLayout();
			}
			bindListeners();
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		//非充值兑换时加载地址
		if(product == null || 1 != product.getIsRecharge()){
			// Addresses are reloaded on every resume, including after returning from the add or
			// list screens.
			loadUserAddress();
		}
		super.onResume();
	}

}
