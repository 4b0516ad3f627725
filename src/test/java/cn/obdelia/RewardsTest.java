package cn.obdelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obdelia.activity.ChangeCoinActivity;
import cn.obdelia.activity.CommonVodDetailActivity;
import cn.obdelia.activity.ConfirmOrderActivity;
import cn.obdelia.activity.ConfirmOrderActivitySuccess;
import cn.obdelia.activity.ConsumeDetailListActivity;
import cn.obdelia.activity.GuideActivity;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.activity.LotteryActivity;
import cn.obdelia.activity.LotteryDialActivity;
import cn.obdelia.activity.LuckyDrawDetailActivity;
import cn.obdelia.activity.MyLuckyDrawListActivity;
import cn.obdelia.activity.ProgramInfoActivity;
import cn.obdelia.activity.ShowLotteryScoreActivity;
import cn.obdelia.activity.SimilarBuyActivity;
import cn.obdelia.activity.SimilarBuyDetailActivity;
import cn.obdelia.activity.SimilarBuyToTaobaoActivity;
import cn.obdelia.activity.TVCheckActivity;
import cn.obdelia.activity.WelcomePage;
import cn.obdelia.common.net.ConsumeDetailListResponse;
import cn.obdelia.common.net.LotteryListResponse;
import cn.obdelia.live.LiveTvTest;
import cn.obdelia.remote.RemoteTestSupport;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.widget.ChannelCheckDialog;
import cn.obdelia.widget.LotteryDialog;
import cn.obdelia.widget.LotteryResultDialog;
import cn.obdelia.widget.StyledDialog;
import cn.obdelia.widget.UploadView;

import com.alibaba.fastjson.JSONObject;
import com.up.checktv.CameraFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/**
 * The rewards from the start: coupons (movie vouchers, e-coupons deleted and converted), the
 * roulette, lucky draws, exchange codes and the coin ledger, the TV check, similar-buy.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

	private BackendServer server;
	private RemoteTestSupport standIns;
	private final StartSupport app = new StartSupport();

	@Before
	public void setUp() throws Exception {
		App.getPreferences().setGuideVersion(GuideActivity.GUIDE_VERSION);
		App.getPreferences().setGuideMian(false);
		ChannelManager.getInstance().resetChannels();
	}

	@After
	public void tearDown() throws Exception {
		app.close();
		if (standIns != null) {
			standIns.stop();
		} else if (server != null) {
			server.stop();
		}
	}

	/** Signs a seed user in and runs the app from WelcomePage to the home screen's tab. */
	private HomePageActivity home(String phone, String password, int tab) throws Exception {
		server = BackendServer.start();
		AppConfig.API_BASE_URL = server.baseUrl();
		StartSupport.signIn(phone, password);
		return home(tab);
	}

	private HomePageActivity home(int tab) throws Exception {
		HomePageActivity home = (HomePageActivity) app.run(WelcomePage.class, new Callable<Boolean>() {
			public Boolean call() {
				return app.current() instanceof HomePageActivity && ChannelManager.getInstance().hasChannels();
			}
		}, 30000);
		StartSupport.tab(home, tab);
		app.follow(() -> false, 300);
		return home;
	}

	/** Runs the app until done() holds. */
	private void until(Callable<Boolean> done) throws Exception {
		app.follow(done, 10000);
		assertTrue("timed out", done.call());
	}

	/** Runs the main looper fast (its clock ahead of real time) until done() holds. */
	private static void fast(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(10);
		}
		assertTrue("timed out", done.call());
	}

	/** Taps the coupons' second tab (the tickets) and waits until its page has slid in. */
	private void ticketsTab(LotteryActivity coupons) throws Exception {
		StartSupport.tap(((ViewGroup) ((ViewGroup) coupons.findViewById(R.id.tabs_lottery)).getChildAt(0)).getChildAt(1));
		final View pager = coupons.findViewById(R.id.vp_lottery);
		until(() -> pager.getScrollX() == pager.getWidth());
	}

	/** Scrolls a list to a row and gives the row's view. */
	private View row(final ListView list, final int position) throws Exception {
		list.setSelection(position);
		until(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Drags the list up by most of its height, slowly, as a finger does. */
	private static void drag(View list) {
		long now = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		float bottom = list.getHeight() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bottom, 0));
		for (int step = 1; step <= 10; step++) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 100, MotionEvent.ACTION_MOVE, x, bottom - step * (bottom - 10) / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1100, MotionEvent.ACTION_UP, x, 10, 0));
	}

	/** The newest dialog of a type that shows, or null. */
	private static Dialog showing(Class<? extends Dialog> type) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	@Test
	public void theVouchersOpenTheirFilmAndAnECouponIsDeleted() throws Exception {
		server = BackendServer.start();
		AppConfig.API_BASE_URL = server.baseUrl();
		// A voucher came (as a shared one's does): the coupons row shows its dot until they are listed.
		server.store().setRed(1001, "voucher", true);
		StartSupport.signIn("13800000001", "123456");
		HomePageActivity home = home(3);
		View dot = home.findViewById(R.id.iv_check_ticket_status);
		until(() -> dot.isShown());
		StartSupport.seen(dot);
		StartSupport.tap(home.findViewById(R.id.mycoupon));
		final LotteryActivity coupons = app.follow(LotteryActivity.class, null);
		final ListView movies = (ListView) coupons.findViewById(R.id.lv_lottery_movie);
		until(() -> movies.getAdapter().getCount() == 3);
		View valid = movies.getChildAt(1);
		assertEquals("家庭剧场 观影券", ((TextView) valid.findViewById(R.id.tv_movie_name)).getText().toString());
		assertEquals(View.GONE, valid.findViewById(R.id.img_expired).getVisibility());
		StartSupport.seen(movies.getChildAt(2).findViewById(R.id.img_expired));
		StartSupport.tap(valid.findViewById(R.id.ll_movie_item));
		Intent film = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CommonVodDetailActivity.class.getName(), film.getComponent().getClassName());
		assertEquals(5003, film.getLongExtra("vodID", 0));

		ticketsTab(coupons);
		final ListView tickets = (ListView) coupons.findViewById(R.id.lv_lottery);
		until(() -> tickets.getAdapter() != null && tickets.getAdapter().getCount() == 4 && tickets.getChildCount() > 0);
		StartSupport.tap(tickets.getChildAt(1).findViewById(R.id.iv_lottery_foucus));
		final View detail = coupons.findViewById(R.id.ll_detail);
		until(() -> detail.isShown());
		assertEquals("A1B2C3 D4E5F6 G7H8J9 ", ((TextView) detail.findViewById(R.id.tv_lottery_code_value)).getText().toString());
		StartSupport.tap(coupons.getNavigationRightButton());
		app.tapInDialog(R.id.confirm_dialog_confirm);
		app.follow(() -> app.current() != coupons, 10000);
		final ListView after = (ListView) app.follow(LotteryActivity.class, null).findViewById(R.id.lv_lottery);
		until(() -> after.getAdapter() != null && after.getAdapter().getCount() == 3);
		assertEquals(1, server.calls("personal/del_ecoupon").size());
		app.current().finish();
		assertTrue(app.back() == home);
		until(() -> !dot.isShown());
	}

	@Test
	public void aTicketIsConvertedIntoAnOrder() throws Exception {
		HomePageActivity home = home("13800000001", "123456", 3);
		// The user's delivery address, added as the address form does.
		StartSupport.post(server, "personal/receive",
				"user_id=1001&receiver=李四&ph_num=13900000001&province=江苏省&city=南京市&district=玄武区&address=中山路1号");
		StartSupport.tap(home.findViewById(R.id.mycoupon));
		final LotteryActivity coupons = app.follow(LotteryActivity.class, null);
		ticketsTab(coupons);
		final ListView tickets = (ListView) coupons.findViewById(R.id.lv_lottery);
		until(() -> tickets.getAdapter() != null && tickets.getChildCount() > 0);
		StartSupport.tap(tickets.getChildAt(0).findViewById(R.id.iv_lottery_foucus));
		final View detail = coupons.findViewById(R.id.ll_detail);
		until(() -> detail.isShown());
		StartSupport.tap(detail.findViewById(R.id.btn_lottery_convert));
		ConfirmOrderActivity confirm = app.follow(ConfirmOrderActivity.class,
				() -> app.current().findViewById(R.id.bt_confirm_order_confirm_exchange).isClickable());
		assertEquals("保温杯", ((TextView) confirm.findViewById(R.id.tv_confirm_order_name_value)).getText().toString());
		StartSupport.tap(confirm.findViewById(R.id.bt_confirm_order_confirm_exchange));
		app.follow(ConfirmOrderActivitySuccess.class, null);
		JSONObject order = server.store().orders(1001).get(0);
		assertEquals("7001", order.getString("goods_id"));
		assertEquals(8001, order.getLongValue("ticket_id"));
	}

	@Test
	public void theRouletteDrawsUntilTheCoinsRunShort() throws Exception {
		HomePageActivity home = home("13800000002", "654321", 2);
		StartSupport.tap(home.findViewById(R.id.rl_lottery_find));
		final LotteryDialActivity dial = app.follow(LotteryDialActivity.class, null);
		final TextView coins = (TextView) dial.findViewById(R.id.tv_lottery_dial_coin);
		final View start = dial.findViewById(R.id.btn_lottery_dial_start);
		until(() -> "120".equals(coins.getText().toString()));
		StartSupport.seen(coins);
		TextView cost = (TextView) dial.findViewById(R.id.tv_lottery_dial_cost);
		assertEquals("免费抽奖1次", cost.getText().toString());
		StartSupport.seen(cost);
		// After each dialog the page shows what it knows, then what draw_info answers: two settings.
		final int[] costShown = new int[1];
		cost.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				costShown[0]++;
			}
		});
		List<String> won = new ArrayList<String>();
		while (true) {
			final int shown = costShown[0];
			StartSupport.tap(start);
			if ("阅币不足".equals(StartSupport.toast())) {
				break;
			}
			fast(() -> showing(LotteryDialog.class) != null && showing(LotteryDialog.class).findViewById(R.id.bt_ok_lottery).getWidth() > 0);
			Dialog result = showing(LotteryDialog.class);
			won.add(((TextView) result.findViewById(R.id.tv_lottery_result2)).getText().toString());
			if (won.size() == 1) {
				fast(() -> result.findViewById(R.id.bt_flaunt_lottery).getWidth() > 0);
				StartSupport.tap(result.findViewById(R.id.bt_flaunt_lottery));
				final GridView share = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_popupwindow_icons);
				fast(() -> share.getChildCount() > 0);
				StartSupport.tap(share.getChildAt(0).findViewById(R.id.iv_popupwindow_item));
				Intent flaunt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				assertEquals(ShowLotteryScoreActivity.class.getName(), flaunt.getComponent().getClassName());
				assertTrue(flaunt.getStringExtra("shareContent").contains("50阅币"));
			} else {
				StartSupport.tap(result.findViewById(R.id.bt_ok_lottery));
			}
			fast(() -> costShown[0] == shown + 2);
			assertEquals(server.store().user(1002).getString("rc_amount"), coins.getText().toString());
		}
		assertEquals(Arrays.asList("50", "1次", "", "10", ""), won);
		assertEquals(30, server.store().user(1002).getIntValue("rc_amount"));
		assertEquals(5, server.store().coinLedger(1002).size());
	}

	@Test
	public void theLuckyDrawsLoadPageByPageAndADrawnOneShowsCodesAndWinner() throws Exception {
		HomePageActivity home = home("13800000001", "123456", 3);
		StartSupport.tap(home.findViewById(R.id.rl_lottery_personal));
		MyLuckyDrawListActivity draws = app.follow(MyLuckyDrawListActivity.class, null);
		final ListView list = ((UploadView) draws.findViewById(R.id.uv_my_lucky_draw)).getListView();
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		for (int i = 0; i < 10 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight());
		}
		until(() -> list.getAdapter().getCount() == 12 + 1);
		assertEquals(2, server.calls("lottery/my_lottery").size());
		View drawn = row(list, 2);
		assertEquals("已结束", ((TextView) drawn.findViewById(R.id.tv_luckydraw_time)).getText().toString());
		assertEquals("江海卫视", ((TextView) drawn.findViewById(R.id.tv_readtv_cur_channel_name)).getText().toString());
		StartSupport.touch(drawn);
		final LuckyDrawDetailActivity detail = app.follow(LuckyDrawDetailActivity.class, null);
		final ListView winners = (ListView) detail.findViewById(R.id.lv_lucky_draw_detail_winners);
		until(() -> winners.getAdapter().getCount() == 1);
		assertEquals(server.store().lotteryCodes(1001, 6103).get(0),
				((TextView) detail.findViewById(R.id.tv_lucky_draw_detail_my_num)).getText().toString());
		StartSupport.seen(detail.findViewById(R.id.tv_lucky_draw_detail_my_num));
		StartSupport.seen(winners.getChildAt(0).findViewById(R.id.tv_winner_num));
	}

	/** Enters a code on the exchange page and sends it. */
	private void redeem(ChangeCoinActivity page, String code) throws Exception {
		final int toasts = ShadowToast.shownToastCount();
		StartSupport.type(page.findViewById(R.id.et_change_coin), code);
		StartSupport.tap(page.findViewById(R.id.btn_change_coin));
		until(() -> ShadowToast.shownToastCount() > toasts || showing(LotteryDialog.class) != null);
	}

	@Test
	public void exchangeCodesGiveCoinsOrAVoucherOnceAndTheLedgerShowsThem() throws Exception {
		HomePageActivity home = home("13800000001", "123456", 2);
		for (int i = 0; i < 10; i++) {
			server.store().addCoins(1001, -10, "投票");
		}
		StartSupport.tap(home.findViewById(R.id.rl_exchange_num_find));
		final ChangeCoinActivity page = app.follow(ChangeCoinActivity.class, null);
		until(() -> "兑换码不区分大小写，每个兑换码只能使用一次".equals(((TextView) page.findViewById(R.id.text1)).getText().toString()));
		redeem(page, "nosuch");
		assertEquals("兑换码无效", StartSupport.toast());
		redeem(page, "movie 2024");
		Dialog result = showing(LotteryDialog.class);
		assertEquals("家庭剧场 观影券", ((TextView) result.findViewById(R.id.tv_lottery_result2)).getText().toString());
		StartSupport.tap(result.findViewById(R.id.bt_ok_lottery));
		assertEquals(5003, server.store().vouchers(1001).get(2).getLongValue("prog_id"));
		redeem(page, "coin2024");
		result = showing(LotteryDialog.class);
		assertEquals("100", ((TextView) result.findViewById(R.id.tv_lottery_result2)).getText().toString());
		StartSupport.tap(result.findViewById(R.id.bt_flaunt_lottery));
		final ConsumeDetailListActivity ledger = app.follow(ConsumeDetailListActivity.class, null);
		final ListView moves = (ListView) ledger.findViewById(R.id.lv_consume_list);
		until(() -> moves.getAdapter() != null && moves.getAdapter().getCount() == 10 + 1);
		assertEquals("500", ((TextView) ledger.findViewById(R.id.tv_consume_list_coin_remain)).getText().toString());
		assertEquals("100", ((TextView) ledger.findViewById(R.id.tv_consume_list_earn_count)).getText().toString());
		// The totals show under the title, each after its label.
		for (int total : new int[] { R.id.tv_consume_list_earn_count, R.id.tv_consume_list_pay_count, R.id.tv_consume_list_coin_remain }) {
			StartSupport.seen(ledger.findViewById(total));
		}
		List<String> shown = StartSupport.texts(ledger.findViewById(R.id.ll_consume_list_total));
		assertEquals(Arrays.asList("收入阅币", "100", "支出阅币", "100", "阅币余额", "500"), shown);
		assertEquals("兑换码兑换", ((ConsumeDetailListResponse.ConsumeDetail) moves.getAdapter().getItem(0)).getOccurDesc());
		moves.setSelection(moves.getCount() - 1);
		until(() -> ledger.findViewById(R.id.tv_concume_list_loadMore).isShown());
		StartSupport.tap(ledger.findViewById(R.id.tv_concume_list_loadMore));
		until(() -> moves.getAdapter().getCount() == 11 + 1);
		ledger.onBackPressed();
		redeem(page, "COIN2024");
		assertEquals("兑换码已被使用", StartSupport.toast());
		assertEquals(500, server.store().user(1001).getIntValue("rc_amount"));
	}

	/** The exchange code's result closes with the back key, and the code page stays. */
	@Test
	public void anExchangeCodesResultClosesWithTheBackKey() throws Exception {
		HomePageActivity home = home("13800000001", "123456", 2);
		StartSupport.tap(home.findViewById(R.id.rl_exchange_num_find));
		ChangeCoinActivity page = app.follow(ChangeCoinActivity.class, null);
		redeem(page, "coin2024");
		final Dialog result = showing(LotteryDialog.class);
		StartSupport.pressBack(result.findViewById(R.id.bt_ok_lottery));
		until(() -> !result.isShowing());
		assertTrue(app.current() == page && !page.isFinishing());
	}

	/**
	 * Opens the TV check from the Find tab with a back camera on the phone (the stand-in learns what
	 * the box plays from the box stand-in, see RemoteTestSupport).
	 */
	private TVCheckActivity tvCheck(HomePageActivity home) throws Exception {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		StartSupport.tap(home.findViewById(R.id.layout_find_tvcheck));
		return app.follow(TVCheckActivity.class, null);
	}

	/** Lets the camera deliver preview frames of the TV until done() holds. */
	private void film(TVCheckActivity check, Callable<Boolean> done, long millis) throws Exception {
		Fragment scanner = check.getSupportFragmentManager().findFragmentById(R.id.container);
		Fragment camera = scanner.getChildFragmentManager().findFragmentById(R.id.cameraLayout);
		Field device = CameraFragment.class.getDeclaredField("camera");
		device.setAccessible(true);
		Camera.Size size = ((Camera) device.get(camera)).getParameters().getPreviewSize();
		final byte[] frame = new byte[size.width * size.height * 3 / 2];
		app.follow(() -> {
			Camera open = (Camera) device.get(camera);
			if (open != null) {
				shadowOf(open).invokePreviewCallback(frame);
			}
			return done.call();
		}, millis);
		assertTrue("timed out", done.call());
	}

	/**
	 * With the box bound: the Find tab's coin count opens the ledger (the box's status icon stays on
	 * the live tab). The TV check finds 体育频道 and opens its programme's page, whose 电视上观看
	 * then claims the check-in's ticket, listed under 我的优惠券.
	 */
	@Test
	public void theTvCheckFindsTheChannelTheBoxShowsAndGivesItsCoins() throws Exception {
		standIns = new RemoteTestSupport();
		standIns.bindAndConnect();
		server = standIns.server;
		standIns.box.setServiceId("105");
		HomePageActivity home = home(0);
		View icon = home.findViewById(R.id.image_homepage_stbstatus);
		until(() -> icon.isShown());
		StartSupport.tab(home, 2);
		until(() -> home.findViewById(R.id.tv_navi_reward_coin_count) != null && home.findViewById(R.id.tv_navi_reward_coin_count).isShown());
		StartSupport.tap(home.findViewById(R.id.tv_navi_reward_coin_count));
		app.follow(ConsumeDetailListActivity.class, null).finish();
		assertTrue(app.back() == home);

		final TVCheckActivity check = tvCheck(home);
		film(check, () -> ((TextView) check.findViewById(R.id.text_tvcheck_gold)).isShown(), 10000);
		assertEquals("10", ((TextView) check.findViewById(R.id.text_tvcheck_gold)).getText().toString());
		StartSupport.seen(check.findViewById(R.id.text_tvcheck_gold));
		assertEquals(510, server.store().user(1001).getIntValue("rc_amount"));
		ProgramInfoActivity info = app.follow(ProgramInfoActivity.class, null);
		assertEquals("103", info.getIntent().getStringExtra("channelId"));
		assertEquals(server.store().checks(1001).get(0).getLongValue("schedule_id"), info.getIntent().getLongExtra("scheduleId", 0));

		// The lottery code the check gave, closed.
		app.expect(() -> showing(LotteryResultDialog.class) != null, 10000);
		StartSupport.pressBack(showing(LotteryResultDialog.class).getWindow().getDecorView());
		assertTrue(showing(LotteryResultDialog.class) == null);
		// Watched on TV for 10 seconds, the programme gives the check-in's ticket.
		until(() -> LiveTvTest.page(info) != null && LiveTvTest.page(info).getView() != null && "电视上观看10秒 得奖券".equals(
				((TextView) LiveTvTest.page(info).getView().findViewById(R.id.tv_program_info_hint)).getText().toString()));
		StartSupport.tap(LiveTvTest.page(info).getView().findViewById(R.id.rl_program_info_tvon));
		app.expect(() -> showing(StyledDialog.class) != null && showing(StyledDialog.class).findViewById(R.id.tv_check_prize_info) != null
				&& showing(StyledDialog.class).findViewById(R.id.tv_check_prize_info).getWidth() > 0, 25000);
		Dialog dialog = showing(StyledDialog.class);
		StartSupport.seen(dialog.findViewById(R.id.tv_check_prize_info));
		assertEquals("获得观赛抽奖券", ((TextView) dialog.findViewById(R.id.tv_check_prize_info)).getText().toString());
		StartSupport.pressBack(dialog.getWindow().getDecorView());
		assertTrue(!dialog.isShowing());
		info.finish();
		assertTrue(app.back() == home);

		StartSupport.tab(home, 0);
		until(() -> icon.isShown());
		StartSupport.seen(icon);
		StartSupport.tab(home, 3);
		until(() -> home.findViewById(R.id.mycoupon) != null && home.findViewById(R.id.mycoupon).isShown());
		StartSupport.tap(home.findViewById(R.id.mycoupon));
		LotteryActivity coupons = app.follow(LotteryActivity.class, null);
		ticketsTab(coupons);
		ListView tickets = (ListView) coupons.findViewById(R.id.lv_lottery);
		String code = server.store().checks(1001).get(0).getString("ticket_code");
		until(() -> tickets.getAdapter() != null && tickets.getChildCount() > 0);
		int position = 0;
		while (!(tickets.getAdapter().getItem(position) instanceof LotteryListResponse.LotteryDetail)
				|| !code.equals(((LotteryListResponse.LotteryDetail) tickets.getAdapter().getItem(position)).getTicketCode())) {
			position++;
		}
		StartSupport.tap(row(tickets, position).findViewById(R.id.iv_lottery_foucus));
		View detail = coupons.findViewById(R.id.ll_detail);
		until(() -> detail.isShown());
		assertEquals(code + " ", ((TextView) detail.findViewById(R.id.tv_lottery_code_value)).getText().toString());
		StartSupport.seen(detail.findViewById(R.id.tv_lottery_code_value));
	}

	@Test
	public void withoutABoxTheTvCheckTimesOut() throws Exception {
		HomePageActivity home = home("13800000001", "123456", 2);
		final TVCheckActivity check = tvCheck(home);
		film(check, () -> showing(ChannelCheckDialog.class) != null, 25000);
		Dialog result = showing(ChannelCheckDialog.class);
		fast(() -> result.findViewById(R.id.btn_dialog_confirm).getWidth() > 0);
		assertEquals("识别失败", ((TextView) result.findViewById(R.id.text_tvcheck_text1)).getText().toString());
		StartSupport.seen(result.findViewById(R.id.text_tvcheck_text1));
		StartSupport.seen(result.findViewById(R.id.btn_dialog_confirm));
		assertTrue(server.calls("personal/tv_check").isEmpty());
	}

	@Test
	public void similarBuyListsTheProgrammesGoodsAndCountsAClick() throws Exception {
		HomePageActivity home = home("13800000001", "123456", 0);
		// As the programme page's 同款购 entry opens it for 家庭剧场 (its grid needs prog/brief_new, the live area's).
		home.startActivity(new Intent(home, SimilarBuyActivity.class).putExtra("programId", 3004L).putExtra("episodeId", 300402L));
		SimilarBuyActivity goods = app.follow(SimilarBuyActivity.class, null);
		final ListView list = (ListView) goods.findViewById(R.id.list_similarbuy);
		until(() -> list.getAdapter().getCount() == 10 + 1);
		// Dragged up to its end, the list loads the next page.
		for (int i = 0; i < 10 && list.getAdapter().getCount() == 10 + 1; i++) {
			drag(list);
			app.follow(() -> list.getAdapter().getCount() > 10 + 1, 500);
		}
		assertEquals(12 + 1, list.getAdapter().getCount());
		assertEquals(2, server.calls("tkg/tkg").size());
		View scarf = row(list, 0);
		assertEquals("同款羊毛围巾", ((TextView) scarf.findViewById(R.id.text_similarbuy_title)).getText().toString());
		StartSupport.seen(scarf);
		list.performItemClick(scarf, 0, 0);
		WebView page = (WebView) app.follow(SimilarBuyDetailActivity.class, null).findViewById(R.id.wv_useterms_detail);
		assertEquals("http://shop.sampleco.example/item/9101", shadowOf(page).getLastLoadedUrl());
		assertEquals("9101", server.calls("tkg/addtkgNum").get(0).field("awardId"));

		PackageInfo taobao = new PackageInfo();
		taobao.packageName = "com.taobao.taobao";
		shadowOf(goods.getPackageManager()).installPackage(taobao);
		StartSupport.seen(row(list, 1));
		list.performItemClick(row(list, 1), 1, 1);
		final SimilarBuyToTaobaoActivity jump = app.follow(SimilarBuyToTaobaoActivity.class, null);
		fast(() -> jump.isFinishing());
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.taobao.taobao", detail.getComponent().getPackageName());
		assertEquals("http://shop.sampleco.example/item/9102", detail.getDataString());
		assertEquals(2, server.calls("tkg/addtkgNum").size());
	}
}
