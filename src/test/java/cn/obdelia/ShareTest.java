package cn.obdelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.obdelia.activity.ActivityInfoWebViewActivity;
import cn.obdelia.activity.GuideActivity;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.activity.ProgramInfoOldActivity;
import cn.obdelia.activity.ProgramShareActivity;
import cn.obdelia.activity.QRWebActivity;
import cn.obdelia.activity.ShareActivity;
import cn.obdelia.activity.ShowGhsBuyShareActivity;
import cn.obdelia.activity.WebViewActivity;
import cn.obdelia.activity.WelcomePage;
import cn.obdelia.fragment.ProgramInfoFragment;
import cn.obdelia.util.ChannelManager;
import cn.obdelia.util.PopupMessageHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;
import standin.backend.Call;

/**
 * Sharing and the web pages: a lottery share through each platform of its popup (the Weibo one
 * through ShareActivity) earning its number once, the auction campaign's page sharing the bid for
 * coins, a share that fails or is cancelled, and the campaign and scanned-address pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	private static final String LOTTERY_MESSAGE = "我刚刚参加了看《新闻联播》拿平板电脑的抽奖，大家都来碰碰运气吧~";

	private BackendServer server;
	private final StartSupport app = new StartSupport();
	private final Context context = RuntimeEnvironment.getApplication();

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
		ShareSDK.setShareOutcome(WechatMoments.NAME, null);
		ShareSDK.setShareOutcome(SinaWeibo.NAME, null);
	}

	/** Starts a screen with its intent, as the code that starts it would. */
	private Activity open(Intent intent) throws Exception {
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return app.follow(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), null);
	}

	/** The platforms of the share popup shown last, once it shows them; null before. */
	private static GridView platforms() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grid = popup == null || !popup.isShowing() ? null
				: (GridView) popup.getContentView().findViewById(R.id.gv_popupwindow_icons);
		return grid == null || grid.getChildCount() == 0 ? null : grid;
	}

	/** Waits for a share popup, then taps one of its platforms. */
	private static void tapPlatform(int position, int iconId) throws Exception {
		StartSupport.await(() -> platforms() != null, 10000);
		StartSupport.tap(platforms().getChildAt(position).findViewById(iconId));
	}

	private static void awaitToast(String text) throws Exception {
		StartSupport.await(() -> text.equals(StartSupport.toast()), 5000);
	}

	private static Platform.ShareParams lastShare(String platform) {
		List<Platform.ShareParams> shares = ShareSDK.getSharedParams(platform);
		return shares.get(shares.size() - 1);
	}

	private void installWeChat() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.applicationInfo = new ApplicationInfo();
		wechat.applicationInfo.packageName = wechat.packageName;
		shadowOf(context.getPackageManager()).installPackage(wechat);
	}

	/** As the system does: the screen that started a finished one for a result gets it. */
	private static void returnResult(Activity caller, Activity finished) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/**
	 * A programme page (as the search opens it) with the lottery dialog that the answer of
	 * lottery/user_lottery_detail opens (another area serves it), its 分享 tapped once the card is
	 * laid out: the share popup.
	 */
	private Activity lotterySharePopup() throws Exception {
		Activity page = open(new Intent(context, ProgramInfoOldActivity.class).putExtra("programdId", 5001L)
				.putExtra("episodeId", 0L).putExtra("scheduleId", 0L));
		ProgramInfoFragment fragment = (ProgramInfoFragment) ((FragmentActivity) page)
				.getSupportFragmentManager().findFragmentById(R.id.fl_program_container);
		Method showLotteryDialog = ProgramInfoFragment.class.getDeclaredMethod("showLotteryDialog", int.class, String.class,
				int.class, String.class, String.class, long.class, String.class, String.class, String.class);
		showLotteryDialog.setAccessible(true);
		showLotteryDialog.invoke(fragment, -1, "已有3人参与", 1, "看节目抽大奖", "幸运抽奖", 7001L,
				server.store().imgBase() + "lottery_7001.png", "平板电脑", "新闻联播");
		View share = ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel);
		StartSupport.await(() -> share.getWidth() > 0, 5000);
		StartSupport.tap(share);
		return page;
	}

	@Test
	public void aWeiboShareOfTheLotteryEarnsItsNumber() throws Exception {
		ShareSDK.setUser(SinaWeibo.NAME, Collections.singletonMap("userID", "wb1001"));
		Activity page = lotterySharePopup();
		tapPlatform(0, R.id.iv_popupwindow_item);
		Activity share = app.follow(ShareActivity.class, null);
		EditText text = (EditText) share.findViewById(R.id.sharetext_edittext);
		String message = text.getText().toString();
		assertEquals("#扫电视拿大奖#" + LOTTERY_MESSAGE, message);
		StartSupport.type(text, " ");
		assertFalse(share.findViewById(R.id.navigation_right_button).isEnabled());
		StartSupport.type(text, message);
		StartSupport.tap(share.findViewById(R.id.navigation_right_button));
		app.follow(share::isFinishing, 5000);
		assertTrue(lastShare(SinaWeibo.NAME).text.startsWith(message));
		returnResult(page, share);
		StartSupport.await(() -> server.store().lotteryShareCode(1001, 7001) != null, 5000);
		awaitToast("分享成功，获得抽奖号" + server.store().lotteryShareCode(1001, 7001));
	}

	@Test
	public void aLotteryShareToWeChatHasTheMessageAsTitleAndEarnsOneNumber() throws Exception {
		installWeChat();
		lotterySharePopup();
		tapPlatform(2, R.id.iv_popupwindow_item);
		StartSupport.await(() -> server.store().lotteryShareCode(1001, 7001) != null, 5000);
		Platform.ShareParams moments = lastShare(WechatMoments.NAME);
		assertEquals(LOTTERY_MESSAGE, moments.title);
		assertTrue(moments.url, moments.url.contains("lottery_id=7001&user_id=1001"));
		String code = server.store().lotteryShareCode(1001, 7001);

		lotterySharePopup();
		tapPlatform(1, R.id.iv_popupwindow_item);
		awaitToast("你已分享过，每次抽奖只能通过分享获得一个抽奖号");
		assertEquals(LOTTERY_MESSAGE, lastShare(Wechat.NAME).title);
		assertEquals(2, server.calls("lottery/share_get_lottery").size());
		assertEquals(code, server.store().lotteryShareCode(1001, 7001));
	}

	/** From the start: Find → 活动 (the auction campaign) → refresh → the share popup. */
	private WebViewActivity auctionPage() throws Exception {
		app.run(WelcomePage.class, () -> app.current() instanceof HomePageActivity && ChannelManager.getInstance().hasChannels()
				&& app.current().findViewById(R.id.layout_homepage_switch_channel) != null, 30000);
		HomePageActivity home = (HomePageActivity) app.current();
		StartSupport.tab(home, 2);
		app.follow(() -> home.findViewById(R.id.rl_activity_find) != null && home.findViewById(R.id.rl_activity_find).isShown(), 5000);
		StartSupport.tap(home.findViewById(R.id.rl_activity_find));
		return (WebViewActivity) app.follow(WebViewActivity.class, null);
	}

	@Test
	public void theAuctionPageSharesTheBidToWeiboForCoins() throws Exception {
		WebViewActivity page = auctionPage();
		assertEquals(server.baseUrl() + "auction/6002.html?user_id=1001",
				shadowOf((WebView) page.findViewById(R.id.wv_people_detail)).getLastLoadedUrl());
		StartSupport.tap(page.getNavigationRightButton());
		// The window tells what each platform's share earns.
		StartSupport.await(() -> platforms() != null && "20阅币".equals(((TextView) platforms().getChildAt(0)
				.findViewById(R.id.tv_share_order_coins)).getText().toString()), 10000);
		tapPlatform(0, R.id.iv_share_ghsbuy);
		Activity share = app.follow(ShowGhsBuyShareActivity.class, null);
		assertEquals("我刚刚出价880金币拍下了平板电脑，你也快来试试吧！",
				((EditText) share.findViewById(R.id.sharetext_edittext)).getText().toString());

		int shared = ShareSDK.getSharedParams(SinaWeibo.NAME).size();
		StartSupport.tap(share.findViewById(R.id.navigation_right_button));
		awaitToast("分享失败");
		assertEquals(shared, ShareSDK.getSharedParams(SinaWeibo.NAME).size());

		ShareSDK.setUser(SinaWeibo.NAME, Collections.singletonMap("userID", "wb1001"));
		StartSupport.tap(share.findViewById(R.id.navigation_right_button));
		awaitToast("分享成功，获得20阅币");
		assertEquals(shared + 1, ShareSDK.getSharedParams(SinaWeibo.NAME).size());
		assertEquals(520, server.store().user(1001).getIntValue("rc_amount"));
	}

	@Test
	public void aMomentsShareOfTheBidThatFailsOrIsCancelledEarnsNothing() throws Exception {
		StartSupport.tap(open(new Intent(context, WebViewActivity.class).putExtra("title", "全民省钱运动")
				.putExtra("url", server.baseUrl() + "auction/6002.html?user_id=1001"))
				.findViewById(R.id.navigation_right_button));
		tapPlatform(1, R.id.iv_share_ghsbuy);
		assertEquals("请先安装微信", StartSupport.toast());

		installWeChat();
		String[] seen = { "分享失败", "分享取消", "分享成功，获得10阅币" };
		ShareSDK.Outcome[] outcomes = { ShareSDK.Outcome.ERROR, ShareSDK.Outcome.CANCEL, null };
		for (int i = 0; i < outcomes.length; i++) {
			ShareSDK.setShareOutcome(WechatMoments.NAME, outcomes[i]);
			StartSupport.tap(app.current().findViewById(R.id.navigation_right_button));
			tapPlatform(1, R.id.iv_share_ghsbuy);
			awaitToast(seen[i]);
		}
		List<Call> reports = server.calls("auction/share_done");
		assertEquals(1, reports.size());
		assertEquals("2", reports.get(0).field("share_type"));
		assertEquals(510, server.store().user(1001).getIntValue("rc_amount"));
	}

	@Test
	public void aProgrammeShareToWeiboThatFailsOrIsCancelledSaysSo() throws Exception {
		ShareSDK.setUser(SinaWeibo.NAME, Collections.singletonMap("userID", "wb1001"));
		Activity share = open(new Intent(context, ProgramShareActivity.class).putExtra("programTitle", "新闻联播")
				.putExtra("programId", 5001L).putExtra("episodeId", 1L).putExtra("shareType", 0));
		ShareSDK.setShareOutcome(SinaWeibo.NAME, ShareSDK.Outcome.ERROR);
		StartSupport.tap(share.findViewById(R.id.navigation_right_button));
		awaitToast("分享失败");
		assertFalse(PopupMessageHelper.isLoadingShown());
		assertFalse(share.isFinishing());
		ShareSDK.setShareOutcome(SinaWeibo.NAME, ShareSDK.Outcome.CANCEL);
		StartSupport.tap(share.findViewById(R.id.navigation_right_button));
		awaitToast("分享取消");
		assertTrue(share.isFinishing());
	}

	@Test
	public void theCampaignPageLoadsTheRunningCampaignForTheUser() throws Exception {
		Activity page = open(new Intent(context, ActivityInfoWebViewActivity.class));
		WebView web = (WebView) page.findViewById(R.id.wv_people_detail);
		StartSupport.await(() -> shadowOf(web).getLastLoadedUrl() != null, 5000);
		assertEquals(server.baseUrl() + "auction/6002.html?user_id=1001", shadowOf(web).getLastLoadedUrl());
		assertTrue(StartSupport.texts(page.getWindow().getDecorView()).contains("全民省钱运动"));
	}

	@Test
	public void theScannedAddressPageShowsItsProgress() throws Exception {
		Activity page = open(new Intent(context, QRWebActivity.class).putExtra("uri", "www.example.com/tv"));
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals("http://www.example.com/tv", shadowOf(web).getLastLoadedUrl());
		ProgressBar bar = (ProgressBar) page.findViewById(R.id.pb);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertFalse(bar.isIndeterminate());
		assertEquals(40, bar.getProgress());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, bar.getVisibility());
	}
}
