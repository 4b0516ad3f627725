package cn.obdelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.obdelia.activity.AddrAddActivity;
import cn.obdelia.activity.ConfirmOrderActivity;
import cn.obdelia.activity.ConfirmOrderActivitySuccess;
import cn.obdelia.activity.GuideActivity;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.activity.HouseAddressActivity;
import cn.obdelia.activity.OrderDetailActivity;
import cn.obdelia.activity.OrderListActivity;
import cn.obdelia.activity.OrderLogisticsActivity;
import cn.obdelia.activity.PersonalUserDetail;
import cn.obdelia.activity.ProductDetailActivity;
import cn.obdelia.activity.ProductListActivity;
import cn.obdelia.activity.ShareActivity;
import cn.obdelia.activity.WelcomePage;
import cn.obdelia.common.net.AllUserAddressResponse;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.widget.LotteryResultDialog2;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.alibaba.fastjson.JSONObject;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/**
 * The coin mall from the start: ordering with coins to a new address and sharing the order, the
 * orders of the personal tab with their logistics, and the delivery addresses of the profile;
 * then the checks they rest on (too few coins, sold-out goods, a bad address form).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	private BackendServer server;
	private final StartSupport app = new StartSupport();

	@Before
	public void setUp() throws Exception {
		App.getPreferences().setGuideVersion(GuideActivity.GUIDE_VERSION);
		App.getPreferences().setGuideMian(false);
		ChannelManager.getInstance().resetChannels();
		server = BackendServer.start();
		AppConfig.API_BASE_URL = server.baseUrl();
		StartSupport.signIn("13800000001", "123456");
	}

	@After
	public void tearDown() {
		app.close();
		server.stop();
		ShareSDK.setUser(SinaWeibo.NAME, null);
	}

	private HomePageActivity home() throws Exception {
		return (HomePageActivity) app.run(WelcomePage.class, new Callable<Boolean>() {
			public Boolean call() {
				return app.current() instanceof HomePageActivity && ChannelManager.getInstance().hasChannels();
			}
		}, 30000);
	}
	private static List<String> texts(Activity activity) {
		return StartSupport.texts(activity.getWindow().getDecorView());
	}

	private Callable<Boolean> shows(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return texts(app.current()).contains(text);
			}
		};
	}

	private Callable<Boolean> called(final String path, final int times) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return server.calls(path).size() >= times;
			}
		};
	}

	/** Shows a tab of the home screen and clicks a row of it. */
	private void tab(final HomePageActivity home, int index, final int row) throws Exception {
		StartSupport.tab(home, index);
		app.follow(() -> home.findViewById(row) != null && home.findViewById(row).isShown(), 5000);
		StartSupport.tap(home.findViewById(row));
	}

	/**
	 * Fills the address form, picks the picker's first area (the picker opens once the area table
	 * is in) and saves.
	 */
	private void fillAddress(final Activity form, String name, String phone, String detail) throws Exception {
		StartSupport.type(form.findViewById(R.id.et_addr_add_name), name);
		StartSupport.type(form.findViewById(R.id.et_addr_add_num), phone);
		StartSupport.type(form.findViewById(R.id.et_addr_add_addr_detail), detail);
		final PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		app.follow(() -> {
			StartSupport.tap(form.findViewById(R.id.ll_addr_add_addr));
			return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before;
		}, 10000);
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		StartSupport.tap(picker.getContentView().findViewById(R.id.tv_address_picker_confirm));
		StartSupport.tap(form.findViewById(R.id.btn_addr_add_commit));
	}

	@Test
	public void anOrderByCoinsGoesToANewAddressAndItsShareEarnsCoins() throws Exception {
		HomePageActivity home = home();
		tab(home, 2, R.id.rl_exchange_product_find);
		final ProductListActivity list = app.follow(ProductListActivity.class,
				() -> app.current().findViewById(R.id.iv_reward_product) != null);
		assertEquals("500", ((TextView) list.findViewById(R.id.tv_navi_reward_coin_count)).getText().toString());
		StartSupport.seen(list.findViewById(R.id.tv_navi_reward_coin_count));
		StartSupport.tap(list.findViewById(R.id.iv_reward_product));

		Activity detail = app.follow(ProductDetailActivity.class, shows("300"));
		assertTrue(texts(detail).contains("500毫升"));
		StartSupport.tap(detail.findViewById(R.id.bt_product_detail_confirm));

		Activity confirm = app.follow(ConfirmOrderActivity.class, () -> app.current().findViewById(R.id.ll_confirm_order_no_address).isShown());
		StartSupport.tap(confirm.findViewById(R.id.ll_confirm_order_no_address));
		Activity form = app.follow(AddrAddActivity.class, null);
		fillAddress(form, "张三", "13900000000", "幸福路8号院3号楼");
		app.follow(() -> form.isFinishing(), 10000);
		app.back();
		assertTrue(texts(confirm).contains("收货地址： 北京市-北京市-东城区 幸福路8号院3号楼"));
		StartSupport.tap(confirm.findViewById(R.id.bt_confirm_order_confirm_exchange));

		Activity success = app.follow(ConfirmOrderActivitySuccess.class, () -> ((GridView) app.current().findViewById(R.id.gv_share_order_success)).getChildCount() == 2);
		assertEquals(200, server.store().user(1001).getIntValue("rc_amount"));
		GridView shares = (GridView) success.findViewById(R.id.gv_share_order_success);
		// To Weibo: refused while nobody is signed in to it, then paid once.
		StartSupport.tap(shares.getChildAt(0).findViewById(R.id.iv_share_order));
		Activity weibo = app.follow(ShareActivity.class, null);
		StartSupport.tap(weibo.findViewById(R.id.navigation_right_button));
		app.follow(() -> "分享失败".equals(StartSupport.toast()), 5000);
		assertEquals("分享失败", StartSupport.toast());
		assertTrue(ShareSDK.getSharedParams(SinaWeibo.NAME).isEmpty());
		ShareSDK.setUser(SinaWeibo.NAME, Collections.singletonMap("userID", "wb1001"));
		StartSupport.tap(weibo.findViewById(R.id.navigation_right_button));
		app.follow(weibo::isFinishing, 5000);
		app.back();
		app.follow(() -> server.store().user(1001).getIntValue("rc_amount") == 240, 10000);
		assertEquals(240, server.store().user(1001).getIntValue("rc_amount"));
		assertEquals(1, ShareSDK.getSharedParams(SinaWeibo.NAME).size());

		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
		StartSupport.tap(shares.getChildAt(1).findViewById(R.id.iv_share_order));
		app.follow(() -> server.store().user(1001).getIntValue("rc_amount") == 280, 10000);
		assertEquals(280, server.store().user(1001).getIntValue("rc_amount"));
		assertTrue(texts(success).toString(), texts(success).contains("已领取40阅币"));

		StartSupport.tap(success.findViewById(R.id.hr_confirm_order_success));
		Activity order = app.follow(OrderDetailActivity.class, shows("保温杯"));
		List<String> texts = texts(order);
		assertTrue(texts.toString(), texts.contains("张三") && texts.contains("300阅币") && texts.contains("未派发"));
	}

	@Test
	public void theOrdersListShowsAnOrderItsShareStateAndItsShipping() throws Exception {
		StartSupport.post(server, "personal/receive", "user_id=1001&receiver=李四&ph_num=13900000001&province=江苏省&city=南京市&district=玄武区&address=中山路1号");
		StartSupport.post(server, "goods/order", "user_id=1001&award_id=7001&award_num=1&address_id=1");
		server.store().shipOrder(1, "顺丰速运", "shunfeng", "SF1000000001");
		HomePageActivity home = home();
		tab(home, 3, R.id.myorders);
		Activity list = app.follow(OrderListActivity.class, () -> ((ListView) app.current().findViewById(R.id.lv_order_list)).getChildCount() == 1);
		StartSupport.tap(((ListView) list.findViewById(R.id.lv_order_list)).getChildAt(0));

		Activity detail = app.follow(OrderDetailActivity.class, shows("顺丰速运  SF1000000001"));
		assertTrue(texts(detail).contains("已派发"));
		StartSupport.tap(detail.findViewById(R.id.btn_order_detail_share));
		app.follow(called("goods/share_order", 1), 5000);
		assertEquals(null, server.calls("goods/share_order").get(0).text("share_type"));
		// The share popup closed by the back key, the carrier row is tapped.
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		StartSupport.pressBack(share.getContentView());
		assertTrue(!share.isShowing());
		StartSupport.tap(detail.findViewById(R.id.rl_order_detail_logistics));
		Activity logistics = app.follow(OrderLogisticsActivity.class, null);
		String url = shadowOf((WebView) logistics.findViewById(R.id.wv_order_logistics)).getLastLoadedUrl();
		assertTrue(url, url.contains("type=shunfeng") && url.contains("postid=SF1000000001"));
	}

	private void swipeOpen(ListView list, int position) {
		View row = list.getChildAt(position);
		float y = row.getTop() + row.getHeight() / 2f;
		float x = list.getWidth() - 10;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_MOVE, x - 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_MOVE, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 90, MotionEvent.ACTION_UP, 10, y, 0));
	}

	@Test
	public void twoAddressesOneDeletedBySwipeAndTheOtherMadeDefault() throws Exception {
		HomePageActivity home = home();
		tab(home, 3, R.id.personaltitlelayout);
		StartSupport.tap(app.follow(PersonalUserDetail.class, null).findViewById(R.id.perinfo_address_layout));
		final HouseAddressActivity addresses = (HouseAddressActivity) app.follow(HouseAddressActivity.class, null);
		final ListView list = (ListView) addresses.findViewById(R.id.lv_house_address);
		for (String name : new String[] { "张三", "李四" }) {
			StartSupport.tap(addresses.findViewById(R.id.navigation_right_text));
			Activity form = app.follow(AddrAddActivity.class, null);
			fillAddress(form, name, "13900000000", "幸福路8号院3号楼");
			app.follow(() -> form.isFinishing(), 10000);
			app.back();
		}
		app.follow(() -> list.getChildCount() == 2, 10000);
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_my_address_manager_defult).getVisibility());

		swipeOpen(list, 0);
		assertTrue(((SwipeListView) list).isOpened(0));
		StartSupport.tap(list.getChildAt(0).findViewById(R.id.tv_my_address_manager_delete));
		app.follow(called("personal/del_receive", 1), 5000);
		app.follow(() -> list.getChildCount() == 1, 5000);
		assertEquals("李四", ((TextView) list.getChildAt(0).findViewById(R.id.tv_my_address_manager_name)).getText().toString());

		StartSupport.touch(list.getChildAt(0).findViewById(R.id.item_my_address_manager_addr));
		Activity shown = app.follow(AddrAddActivity.class, null);
		StartSupport.tap(shown.findViewById(R.id.btn_addr_set_defult));
		app.follow(() -> shown.isFinishing(), 10000);
		app.back();
		app.follow(() -> list.getChildAt(0).findViewById(R.id.iv_my_address_manager_defult).getVisibility() == View.VISIBLE, 10000);
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_my_address_manager_defult).getVisibility());
	}

	/** The text of the dialog shown last. */
	private static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(R.id.confirm_dialog_content)).getText().toString();
	}

	/** Sets the goods' stock in the stand-in's seed, as other users' orders would. */
	private void stock(String goodsId, int units) {
		for (Object category : server.store().seed().getJSONArray("goods")) {
			for (Object goods : ((JSONObject) category).getJSONArray("goods_list")) {
				if (goodsId.equals(((JSONObject) goods).getString("goods_id"))) {
					((JSONObject) goods).put("award_stock", units);
				}
			}
		}
	}

	@Test
	public void tooFewCoinsOrSoldOutGoodsStopTheOrderOnTheDetailAndTooFewCoinsOnTheConfirmation() throws Exception {
		Intent goods = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
		Activity detail = app.run(new Intent(goods).putExtra("id", "7002"), shows("800"), 10000);
		StartSupport.tap(detail.findViewById(R.id.bt_product_detail_confirm));
		assertEquals("阅币余额不足！", ShadowToast.getTextOfLatestToast());

		// The last units go while the detail shows: the pre-order is refused in a dialog.
		detail = app.run(new Intent(goods).putExtra("id", "7001"), shows("300"), 10000);
		stock("7001", 0);
		StartSupport.tap(detail.findViewById(R.id.bt_product_detail_confirm));
		app.follow(() -> ShadowDialog.getLatestDialog() instanceof LotteryResultDialog2
				&& ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok_lottery).getWidth() > 0, 10000);
		Dialog soldOut = ShadowDialog.getLatestDialog();
		assertEquals("商品已兑完", ((TextView) soldOut.findViewById(R.id.tv_lottery_everyday_tip)).getText().toString());
		StartSupport.seen(soldOut.findViewById(R.id.tv_lottery_everyday_tip));
		StartSupport.tap(soldOut.findViewById(R.id.bt_ok_lottery));
		assertFalse(soldOut.isShowing());

		stock("7001", 20);
		StartSupport.post(server, "personal/receive", "user_id=1001&receiver=李四&ph_num=13900000001&province=江苏省&city=南京市&district=玄武区&address=中山路1号");
		StartSupport.tap(detail.findViewById(R.id.bt_product_detail_confirm));
		// Confirm takes a tap once the address shows.
		Activity confirm = app.follow(ConfirmOrderActivity.class, () -> app.current().findViewById(R.id.bt_confirm_order_confirm_exchange).isClickable());
		server.store().user(1001).put("rc_amount", 100);
		StartSupport.tap(confirm.findViewById(R.id.bt_confirm_order_confirm_exchange));
		app.follow(ConfirmOrderActivity.class, shows("兑换失败"));
		assertTrue(texts(confirm).toString(), texts(confirm).contains("100"));
		assertEquals(2, server.calls("goods/pre_order").size());
		assertEquals(0, server.calls("goods/order").size());
	}

	@Test
	public void theAddressFormRefusesAOneCharacterNameAndAShortPhone() throws Exception {
		Activity form = app.run(new Intent(RuntimeEnvironment.getApplication(), AddrAddActivity.class)
				.putExtra("address", new AllUserAddressResponse().new Address()), called("area/area.json", 1), 10000);
		fillAddress(form, "张", "13900000000", "幸福路8号院3号楼");
		assertEquals("收货人姓名：请输入2-15个汉字或字符", dialogText());
		ShadowDialog.getLatestDialog().onBackPressed();
		StartSupport.type(form.findViewById(R.id.et_addr_add_name), "张三");
		StartSupport.type(form.findViewById(R.id.et_addr_add_num), "1390000");
		StartSupport.tap(form.findViewById(R.id.btn_addr_add_commit));
		assertEquals("请输入正确的手机号", dialogText());
		assertEquals(0, server.calls("personal/receive").size());
	}
}
