/*
 * Shows a tabbed product store. On create it requests all goods, and `parseProducts` turns a
 * successful response into `productMap` and `tabNames`, both keyed by zero-based page index. It
 * then attaches a `ProductPagerAdapter` to the `ViewPager` and tab indicator. The adapter builds
 * one `RewardProductFragment` per page on first request and keeps it in `fragmentCache`. Each
 * resume refreshes the coin count from personal info when a uid is stored, or shows "0" otherwise.
 * Without network, `showLoadFail` replaces the pager with a failure layout, and tapping that
 * layout retries the loads.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.common.net.PersonalInfoRequest;
import cn.obdelia.common.net.ProductCategory;
import cn.obdelia.common.net.ProductResponse;
import cn.obdelia.datamodel.Product;
import cn.obdelia.fragment.RewardProductFragment;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.widget.ProductListTabPageIndicator;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import totem.util.Device;
import totem.util.FileUtil;
import totem.util.LogUtil;
import totem.widget.HighlightImageButton;

public class ProductListActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager mViewPager;
	private HighlightImageButton mNaviLeftButton;
	private ProductListTabPageIndicator mPagerIndicator;
	TextView coinCountView;
	AppPreferences appSettings;

	private LinearLayout loadFailLayout;

	/**
	 * Product lists per page index, that is the category type code minus one. `parseProducts`
	 * replaces this map as a whole, and the adapter reads it for page count and contents.
	 */
	private Map<Integer, List<Product>> productMap = new HashMap<Integer, List<Product>>();

	/**
	 * Fragments already built by `getItem`, keyed by page position, so a page's fragment is
	 * created only once.
	 */
	private Map<Integer, RewardProductFragment> fragmentCache = new HashMap<Integer, RewardProductFragment>();

	/**
	 * Tab titles keyed by the same page index as `productMap`. This stays null until the first
	 * successful parse, and `getPageTitle` reads it.
	 */
	private Map<Integer, String> tabNames;

	private void initViews() {
		mNaviLeftButton = (HighlightImageButton) findViewById(R.id.title_reward_exchange_reward).findViewById(
				R.id.navi_reward_left_button);
		TextView title = (TextView) findViewById(R.id.navi_reward_textView);
		title.setText("兑换商城");
		mViewPager = (ViewPager) findViewById(R.id.viewPager_exchange_reward);
		mPagerIndicator = (ProductListTabPageIndicator) findViewById(R.id.tabs_pro_list);
		coinCountView = (TextView) findViewById(R.id.tv_navi_reward_coin_count);
		coinCountView.setVisibility(View.VISIBLE);
		// The stored coin value (default "0") is shown immediately, before any network refresh
		// replaces it.
		coinCountView.setText(AppPreferences.getInstance(this).getRtvCoin("0"));
		loadFailLayout = (LinearLayout) findViewById(R.id.ll_load_fail_reward);
	}

	private void bindListeners() {
		mNaviLeftButton.setOnClickListener(this);
		coinCountView.setOnClickListener(this);
		loadFailLayout.setOnClickListener(this);
	}

	private void loadPersonalInfo() {
		// Without a connection no request is sent; the failure layout is shown, and tapping it
		// calls this again.
		if (!Device.hasInternet(this)) {
			showLoadFail();
		} else {
			// 获取用户信息，rtv币等
			ApiRequests.getPersonalInfo(new PersonalInfoRequest(), new PersonalInfoResponseHandler(this));
		}
	}

	private void loadProducts() {
		if (!Device.hasInternet(this)) {
			showLoadFail();
		} else {
			LogUtil.i("网络加载数据");
			// The response goes to `ProductListResponseHandler`, which is constructed with this
			// activity.
			ApiRequests.getAllGoods(new BaseRequest(), new ProductListResponseHandler(ProductListActivity.this));
		}
	}

	final void showLoadFail() {
		if (mViewPager != null) {
			mViewPager.setVisibility(View.GONE);
		}
		if (mPagerIndicator != null) {
			mPagerIndicator.setVisibility(View.GONE);
		}
		// loadFailLayout is not null-checked, so initViews must have run first.
		loadFailLayout.setVisibility(View.VISIBLE);
	}

	final void showContent() {
		// `loadFailLayout`, `mViewPager` and `mPagerIndicator` are all null-checked here, unlike
		// in `showLoadFail`.
		if (loadFailLayout != null) {
			loadFailLayout.setVisibility(View.GONE);
		}
		if (mViewPager != null) {
			mViewPager.setVisibility(View.VISIBLE);
		}
		if (mPagerIndicator != null) {
			mPagerIndicator.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Parse failures of any kind, including a non-numeric type code, are caught and only printed,
	 * and the adapter is then not replaced. For example, type codes "1" and "2" map to pages 0 and
	 * 1. A duplicate type code overwrites the earlier category's list and title.
	 */
	protected void parseProducts(String response) {
		try {
			ProductResponse productResponse = JSON.parseObject(response, ProductResponse.class);
			if (productResponse != null && productResponse.isSuccess()) {
				List<ProductCategory> categories = productResponse.getProductCategories();
				LogUtil.d("productCategories:" + categories);
				if (categories != null) {
					// Fresh maps are built so that earlier categories do not linger. The page
					// count is the map size, so type codes must run from 1 to n for every page to
					// find its list.
					productMap = new HashMap<Integer, List<Product>>();
					tabNames = new HashMap<Integer, String>();
					for (ProductCategory productCategory : categories) {
						int index = Integer.parseInt(productCategory.getTypeCode()) - 1;
						productMap.put(index, productCategory.getList());
						tabNames.put(index, productCategory.getTypeName());
					}
					// The adapter is created only after both maps are filled, because `getCount`,
					// `getItem` and `getPageTitle` read them.
					mViewPager.setAdapter(new ProductPagerAdapter(getSupportFragmentManager()));
					mPagerIndicator.setViewPager(mViewPager);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_list);
		// Kept as a field because `onResume` reads the stored uid from it.
		appSettings = AppPreferences.getInstance(this);
		initViews();
		bindListeners();

		// 下载所有商品信息
		loadProducts();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A stored uid above the default 0 counts as signed in. Only then is personal info,
		// including the coin balance, requested.
		if (appSettings.getUid(0) > 0) {
			// 正在登录常态
			loadPersonalInfo();
		} else {
			coinCountView.setText("0");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each step runs inside the try, so a failure in one of them, including the file deletion,
		// is printed and does not propagate out of `onDestroy`.
		try {
			fragmentCache = null;
			productMap.clear();
			productMap = null;
			FileUtil.deleteFile(this, "product_list");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// The back transition is set after `finish` so the slide-out animation applies to this
		// exit.
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		super.onBackPressed();
	}

	/**
	 * 
	 * @Description: 处理点击事件
	 * @param v
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The left navigation button closes the screen with the same slide animation as back.
		case R.id.navi_reward_left_button:
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
		// The coin count and right button share one action: signed-in users go to the consumption
		// detail list, and others are sent to login.
		case R.id.tv_navi_reward_coin_count:
		case R.id.navi_reward_right_button: {
			if (isLoggedIn()) {
				Intent consumeDetailListActivity = new Intent();
				consumeDetailListActivity.setClass(this, ConsumeDetailListActivity.class);
				startActivity(consumeDetailListActivity);
				this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			} else {
				startLoginWithClass(false, null);
			}
			break;
		}
		case R.id.ll_load_fail_reward:
			// The retry reloads personal info only for signed-in users, but always reloads
			// products.
			if (isLoggedIn()) {
				loadPersonalInfo();
			}
			loadProducts();
			break;
		default:
			break;
		}

	}

	/**
	 * Pages come from `productMap`, and titles from `tabNames`.
	 */
	public class ProductPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		public ProductPagerAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the cached fragment if there is one. Otherwise it wraps that page's list in
			// a new fragment and caches it. When `productMap` is null, nothing is built and a
			// missing fragment stays null.
			RewardProductFragment fragment = fragmentCache.get(position);
			if (fragment == null && productMap != null) { // 没有相应的fragment
				fragment = new RewardProductFragment(productMap.get(position));
				fragmentCache.put(position, fragment);
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// A null `productMap` makes `size` throw; the exception is caught and logged, and the
			// count stays 0, so no pages are shown.
			int count = 0;
			try {
				count = productMap.size();
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.d("why?????=====productMap:" + String.valueOf(productMap) + " tabNames:" + String.valueOf(tabNames));
			}
			return count;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Relies on `tabNames` being filled by `parseProducts` before the adapter exists.
			return tabNames.get(position);
		}

	}

}
