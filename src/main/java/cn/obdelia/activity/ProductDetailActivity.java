/*
 * Shows one redeemable product, chosen by the "id" intent extra, with an image pager, description,
 * price, property rows, a list of recent buyers and a confirm button showing how many items are
 * left. onCreate builds the views and listeners, then requests the product detail and the first
 * page of buyer names. Each response goes to a handler object that is given this activity.
 * bindProduct fills the screen from the product and imageUrls fields, so product must be set
 * before it runs. The confirm button checks login and that the stored coin balance covers the
 * price, then sends a pre-order. Images auto-slide through slideHandler and slideRunnable, which
 * are removed in onPause and reposted after a later resume.
 */
package cn.obdelia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.R;
import cn.obdelia.adapter.ProductNameAdapter;
import cn.obdelia.base.BaseActivity;
import cn.obdelia.common.net.PreOrderRequest;
import cn.obdelia.common.net.ProductBuyNamListRequest;
import cn.obdelia.common.net.ProductDetailRequest;
import cn.obdelia.datamodel.BuyNameModel;
import cn.obdelia.datamodel.Product;
import cn.obdelia.datamodel.ProductProperty;
import cn.obdelia.net.ApiRequests;
import cn.obdelia.util.PopupMessageHelper;
import cn.obdelia.widget.LotteryResultDialog2;
import cn.obdelia.widget.MyProductScrollView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import totem.util.Device;
import totem.util.LogUtil;
import totem.util.StringUtil;
import totem.widget.HighlightButton;

/**
 * 奖品兑换 商品详情界面
 */
public class ProductDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Updated by PageChangeListener to the index of the selected pager page.
	 */
	int currentPage;
	/** 返回 */
	private ImageButton backButton;
	private HighlightButton confirmButton;
	private LinearLayout propsLayout;
	private List<ImageView> imageViews;
	private ImagePagerAdapter pagerAdapter;
	String shareUrl;
	/**
	 * Starts invisible and labelled for direct purchase. A click opens linkUrl, and does nothing
	 * if linkUrl is empty.
	 */
	TextView navRightText;
	String linkUrl;

	String[] imageUrls;
	private TextView descText;
	private TextView priceText;
	ViewPager viewPager;
	String productId;
	Product product;
	ProductNameAdapter nameAdapter;
	ArrayList<BuyNameModel> buyNames = new ArrayList<BuyNameModel>();
	TextView nameListTitle;
	ListView nameList;
	LinearLayout loadingLayout;
	private LinearLayout failLayout;
	LotteryResultDialog2 loadingDialog;

	MyProductScrollView scrollView;

	/**
	 * Sent as the paging cursor for the buyer list. It starts at 0 for the first page.
	 */
	int lastBuyId;
	/**
	 * Compared with the current time in onResume to decide whether to reload the product.
	 */
	long awardId;

	/**
	 * hasNetwork only reports whether the device has internet. Without internet no request is
	 * made and the fail view is shown.
	 */
	private void loadProduct(String id) {
		if (this.hasNetwork()) {
			LogUtil.i("网络加载数据id :" + id);
			ApiRequests.getGoodsDetail(new ProductDetailRequest(id),
					new ProductDetailResponseHandler(this));
		} else {
			showFailView();
		}
	}

	/**
	 * Requests up to 10 buyer names after lastBuyId for the given product.
	 */
	void loadBuyNameList(String id) {

		ProductBuyNamListRequest request = new ProductBuyNamListRequest();

		request.setAward_id(id);
		request.setPage_size(10);
		request.setLast_id(lastBuyId);

		ApiRequests.getOrderUsers(request, new BuyNameListResponseHandler(this));

	}

	private ImageLoader imageLoader2 = ImageLoader.getInstance();
	private boolean autoPlay = true;

	private void initViews() {
		TextView naviTitle = (TextView) this.findViewById(
				R.id.title_reward_product_detail).findViewById(
				R.id.navi_reward_textView);
		naviTitle.setText("商品详情");

		navRightText = (TextView) this
				.findViewById(R.id.tv_navi_reward_coin_count);

		navRightText.setVisibility(View.INVISIBLE);
		navRightText.setCompoundDrawables(null, null, null, null);
		navRightText.setText("直接购买");

		nameAdapter = new ProductNameAdapter(this);
		nameListTitle = (TextView) findViewById(R.id.tv_product_name_list_title);
		nameList = (ListView) findViewById(R.id.lv_product_name_list);
		nameList.setAdapter(nameAdapter);

		loadingLayout = (LinearLayout) findViewById(R.id.ll_product_loading);

		backButton = (ImageButton) this
				.findViewById(R.id.navi_reward_left_button);
		failLayout = (LinearLayout) this
				.findViewById(R.id.ll_product_detail_load_fail);
		scrollView = (MyProductScrollView) this
				.findViewById(R.id.sv_product_detail);
		viewPager = (ViewPager) this
				.findViewById(R.id.viewPager_product_detail);

		descText = (TextView) this
				.findViewById(R.id.tv_product_detail_product_desc);
		descText.setText("");
		priceText = (TextView) this
				.findViewById(R.id.tv_product_detail_product_price);
		priceText.setText("");

		propsLayout = (LinearLayout) this
				.findViewById(R.id.ll_product_detail_product_props);
		confirmButton = (HighlightButton) this
				.findViewById(R.id.bt_product_detail_confirm);

		// API level 11 and above get the selector drawable; older versions get a plain red
		// background.
		if (Build.VERSION.SDK_INT >= 11) {
			confirmButton.setBackgroundResource(R.drawable.sel_program_tvon_bg);
		} else {
			confirmButton.setBackgroundColor(Color.parseColor("#EC4536"));
		}

	}

	/**
	 * availableCount is derived as stockCount plus preOrderCount in updateConfirmButton, and is
	 * reset to 0 by showSoldOut.
	 */
	int availableCount = 0;
	int stockCount = 0;
	int preOrderCount = 0;
	String videoUrl = "http://v.youku.com/player/getM3U8/vid/69210751/type/mp4/v.m3u8";

	/**
	 * For example, stock 3 and pre-orders 2 give 5, shown as the label plus "(还剩5件)". The first
	 * four characters, the label, are 17dp and the rest 14dp. A non-empty change note replaces the
	 * count text. Negative stock, or a total of 0 or less, shows sold out and makes the button
	 * unclickable. Stock 0 with 2 pre-orders still gives 2 and stays clickable.
	 */
	final void updateConfirmButton() {
		LogUtil.d("productStockNum:" + stockCount + " userPreNum:"
				+ preOrderCount);
		SpannableString confirmText;
		if (stockCount >= 0) {
			availableCount = (stockCount + preOrderCount);

			if (availableCount > 0) {
				confirmButton.setClickable(true);
				int firstStart = 0;
				int firstEnd = 4;
				if (!StringUtil.isNullOrEmpty(product.getChangeNote())) {
					confirmText = new SpannableString("立即兑换("
							+ product.getChangeNote() + ")");
				} else {
					confirmText = new SpannableString("立即兑换(还剩"
							+ availableCount + "件)");
				}
				confirmText.setSpan(new AbsoluteSizeSpan(17, true), firstStart,
						firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				confirmText.setSpan(
						new AbsoluteSizeSpan(14, true),
						firstEnd,
						confirmText.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			} else {
				confirmText = showSoldOut();
				confirmButton.setClickable(false);
			}
		} else {
			confirmText = showSoldOut();
			confirmButton.setClickable(false);
		}
		confirmButton.setText(confirmText);
	}

	/**
	 * Uses fixed text of eight characters, so the 14dp span ends at 8. It also sets a lighter red
	 * text colour.
	 */
	private SpannableString showSoldOut() {
		availableCount = 0;
		int firstStart = 0;
		int firstEnd = 4;
		SpannableString confirmText = new SpannableString("立即兑换(无货)");
		confirmText.setSpan(new AbsoluteSizeSpan(17, true), firstStart,
				firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		confirmText.setSpan(new AbsoluteSizeSpan(14, true), firstEnd, 8,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		confirmButton.setTextColor(Color.parseColor("#F29890"));

		return confirmText;
	}

	/**
	 * Product images are cached on disk only, not in memory.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisc(true).build();

	/**
	 * stockCount and preOrderCount must be set before updateConfirmButton reads them. One ImageView is
	 * built per URL and filled asynchronously. The pager adapter is only set when there is at
	 * least one URL.
	 */
	final void bindProduct() {
		// The list is rebuilt on each call, one ImageView per URL, and filled by the loading
		// listener when the image arrives.
		imageViews = new ArrayList<ImageView>();

		descText.setText(product.getDesc());
		priceText.setText(product.getPrice());

		stockCount = product.getStock();
		preOrderCount = product.getPreNum();

		updateConfirmButton();

		if (imageUrls != null && imageUrls.length > 0) {
			for (int i = 0; i < imageUrls.length; i++) {
				ImageView imageView = new ImageView(this);
				imageLoader2.loadImage(imageUrls[i], displayOptions,
						new ProductImageLoadingListener(this, imageView));
				imageViews.add(imageView);
			}
			// The adapter is created once and reused on later calls.
			if (pagerAdapter == null) {
				pagerAdapter = new ImagePagerAdapter();
			}
			viewPager.setAdapter(pagerAdapter);
		}

		for (ProductProperty p : product.getProps()) {
			View propsView = View.inflate(this,
					R.layout.item_product_props, null);
			TextView keyText = (TextView) propsView
					.findViewById(R.id.tv_prop_key);
			TextView valueText = (TextView) propsView
					.findViewById(R.id.tv_prop_value);

			String key = p.getKey();
			LogUtil.d("ProductDetailActivity", "key:" + key + ":" + key.length());
			// Pads short keys so the labels line up: a two-character key gets two ideographic
			// spaces between its characters, and a three-character key gets two ASCII spaces in
			// each gap. An empty key gets a blank placeholder of similar width.
			if (key.length() == 2) {
				// 用空格把两字或三字的键名补齐对齐
				key = new String(key.charAt(0) + "　　" + key.charAt(1));
			} else if (key.length() == 3) {
				key = new String(key.charAt(0) + "  " + key.charAt(1) + "  "
						+ key.charAt(2));
			}

			if (!StringUtil.isNullOrEmpty(key)) {
				keyText.setText(key + " : ");
			} else {

				keyText.setText("　　　　  ");
			}
			if (!StringUtil.isNullOrEmpty(p.getValue())) {
				valueText.setText(p.getValue().trim());
			}
			propsLayout.addView(propsView);
		}

	}

	/**
	 * Page views come from imageViews by position, while the count comes from imageUrls.length.
	 * bindProduct keeps the two lists the same length by building one view per URL. Views are
	 * identified by identity.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(imageViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return imageUrls.length;
		}

	}

	private void bindListeners() {
		navRightText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		scrollView.setOnPullRefreshListener(new ProductScrollListener(this));

	}

	/**
	 * Opens the order confirmation for the loaded product with a quantity of 1, and does nothing
	 * before the product has loaded.
	 */
	final void goConfirmOrder() {
		if (product != null) {
			Intent confirm = new Intent(this, ConfirmOrderActivity.class);
			confirm.putExtra("count", 1);
			confirm.putExtra("product", product);
			startActivity(confirm);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
		}

	}

	private boolean paused = false;

	/**
	 * Sends a pre-order for a quantity of 1 only once the product has loaded. Without network, the
	 * fail view is shown instead.
	 */
	private void preOrder() {
		if (hasNetwork()) {
			if (product != null) {
				ApiRequests.preOrder(new PreOrderRequest(productId, 1L),
						new PreOrderResponseHandler(this));
			}
		} else {
			showFailView();
		}
	}

	/**
	 * Both show and hide only change the visibility when it differs from the target.
	 */
	final void showFailView() {

		if (failLayout.getVisibility() != View.VISIBLE) {
			failLayout.setVisibility(View.VISIBLE);
		}
	}

	final void hideFailView() {
		if (failLayout.getVisibility() != View.GONE) {
			failLayout.setVisibility(View.GONE);
		}
	}

	public boolean hasNetwork() {

		if (Device.hasInternet(this)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_navi_reward_coin_count:
			// The link is handed to whichever app handles ACTION_VIEW for that Uri.
			if (!StringUtil.isNullOrEmpty(linkUrl)) {// 直接购买按钮
				Uri uri = Uri.parse(linkUrl);
				Intent it = new Intent();
				it.setAction(Intent.ACTION_VIEW);
				it.setData(uri);
				startActivity(it);
			}
			break;
		case R.id.navi_reward_left_button:
			finish();
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			break;
		case R.id.bt_product_detail_confirm:
			if (isLoggedIn()) { // 完成登陆，查询订购权限
				try {
				// The balance (default "0") and the price are both parsed as whole numbers: a
				// balance of "50" against a price of "80" shows the insufficient-balance toast.
				// Any parse failure, such as a price like "9.9" or a missing product, is caught
				// and only logged.
				if (Long.parseLong(App.getPreferences().getRtvCoin("0")) < Long.parseLong(product.getPrice())) {
						PopupMessageHelper.showShortToast(ProductDetailActivity.this, "阅币余额不足！");
				} else {
					preOrder();
				}
				}catch(Exception e) {
					e.printStackTrace();
					LogUtil.d("ProductDetailActivity", "商品价格异常");
				}
			} else { // 还未登录
				// A user who is not logged in is sent to login instead of ordering.
				startLoginWithClass(false, null);
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		addActivity(this);
		initViews();
		bindListeners();

		Intent intent = getIntent();
		productId = intent.getStringExtra("id");
		// Without an "id" extra, nothing is requested.
		if (productId != null) {
			loadProduct(productId);
			loadBuyNameList(productId);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {
		// Stops the pending slide and records the pause so that onResume knows to restart it.
		slideHandler.removeCallbacks(slideRunnable);

		paused = true;

		LogUtil.d("---------removeHandler:" + viewPager.getCurrentItem());
		super.onPause();

	}

	@Override
	public void onResume() {
		// Runs only after a pause. The product is reloaded when awardId is more than 1000 ms ahead
		// of the current time, and the slide restarts after 5000 ms when there are images.
		if (paused) {
			if (productId != null) {
				if (awardId - System.currentTimeMillis() > 1000) {
					loadProduct(productId);
				}
			}

			if (imageUrls != null && imageUrls.length > 0) {
				slideHandler.postDelayed(slideRunnable, 5000);
			}
		}
		super.onResume();

	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	/**
	 * Both the runnable and the handler are given this activity.
	 */
	Runnable slideRunnable = new ProductDetailAutoScrollTask(this);

	Handler slideHandler = new ProductDetailHandler(this);

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int pos) {
			currentPage = pos;

		}

	}

}
