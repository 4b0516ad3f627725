package cn.obdelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.obdelia.R;
import cn.obdelia.adapter.AddressAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.AllUserAddressRequest;
import cn.obdelia.common.net.AllUserAddressResponse;
import cn.obdelia.net.ApiRequests;

import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址管理。 Opened with "from" = "order" by ConfirmOrderActivity, a tapped address is returned to
 * it; with "person" from the profile, a tapped address opens for editing.
 */
public class HouseAddressActivity extends BaseActivity implements View.OnClickListener {

	/** 请求码：新增地址 */
	private static final int REQUEST_ADD = 1;

	SwipeListView addressListView;
	AddressAdapter addressAdapter;
	/**
	 * The addresses of the last reply; AddressListHandler keeps it and the adapter's list equal.
	 */
	List<AllUserAddressResponse.Address> addressList = new ArrayList<AllUserAddressResponse.Address>();
	/** 没有收货地址时的提示 */
	TextView emptyView;
	/** 加载失败，点击重新加载 */
	View failedLoadingLayout;
	private String from;

	private void initViews() {
		setTitleText("收货地址");
		getNavigationLeftButton().setOnClickListener(this);
		View addText = getNavigationRightText();
		addText.setVisibility(View.VISIBLE);
		addText.setOnClickListener(this);

		emptyView = (TextView) findViewById(R.id.tv_house_address_none);
		failedLoadingLayout = findViewById(R.id.ll_house_address_failed_loading);
		failedLoadingLayout.setOnClickListener(this);
		addressListView = (SwipeListView) findViewById(R.id.lv_house_address);
		addressAdapter = new AddressAdapter(this, emptyView, from);
		addressListView.setAdapter(addressAdapter);
		addressListView.setSwipeListViewListener(new AddressSwipeListener(this));
	}

	private void loadAddresses() {
		ApiRequests.getAllAddresses(new AllUserAddressRequest(), new AddressListHandler(this));
	}

	private void addAddress() {
		Intent intent = new Intent(this, AddrAddActivity.class);
		// Address is an inner class, so a response instance is needed to create the blank one.
		intent.putExtra("address", (new AllUserAddressResponse()).new Address());
		startActivityForResult(intent, REQUEST_ADD);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	private void finishWithAnimation() {
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An address added while choosing one for an order is the choice itself.
		if (requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK && "order".equals(from)
				&& data != null) {
			setResult(Activity.RESULT_OK, data);
			finish();
		}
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
		case R.id.navigation_right_text:
			addAddress();
			break;
		case R.id.ll_house_address_failed_loading:
			loadAddresses();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_address);
		from = getIntent().getStringExtra("from");
		initViews();
	}

	/**
	 * Loads the list on every return, so addresses added or edited meanwhile show up.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadAddresses();
	}
}
