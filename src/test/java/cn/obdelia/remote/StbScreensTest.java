package cn.obdelia.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.R;
import cn.obdelia.StartSupport;
import cn.obdelia.activity.BindHelpActivity;
import cn.obdelia.activity.BindHelpListActivity;
import cn.obdelia.activity.EPGActivity;
import cn.obdelia.activity.GuideActivity;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.activity.HowToUnbindActivity;
import cn.obdelia.activity.NewRemoteControlActivity;
import cn.obdelia.activity.QRCodeScanActivity;
import cn.obdelia.activity.QRCodeScanResultActivity;
import cn.obdelia.activity.STBBindHelpActivity;
import cn.obdelia.activity.STBInfoActivity;
import cn.obdelia.activity.STBManagerActivity;
import cn.obdelia.activity.STBModifyNameActivity;
import cn.obdelia.activity.ScanActivity;
import cn.obdelia.activity.SelectCityActivity;
import cn.obdelia.activity.StbQRCodeInfoActivity;
import cn.obdelia.activity.VoiceSwitchChannelActivity;
import cn.obdelia.activity.WelcomePage;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.cloud.speech.SpeechRecognizer;
import com.norrenex.intelcontrol_sdk.util.InteControlHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.stb.ReceivedCommand;
import standin.stb.StbStandIn;

/**
 * The set-top box screens from the start: choosing the area and binding, the binding help, the
 * user's boxes, the remote with its three pages, a box that does not answer, and the Jiangsu and
 * Shanghai controllers. User 1001 is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class StbScreensTest {

	private RemoteTestSupport env;
	private final StartSupport app = new StartSupport();

	@Before
	public void setUp() throws Exception {
		env = new RemoteTestSupport();
		App.getPreferences().setGuideVersion(GuideActivity.GUIDE_VERSION);
		App.getPreferences().setGuideMian(false);
	}

	@After
	public void tearDown() {
		SpeechRecognizer.setResultText(null);
		env.stop();
	}

	private Callable<Boolean> showing(final Class<? extends Activity> type) {
		return () -> type.isInstance(app.current());
	}

	/** Whether box 80001 answered a command with this key or parameter as done. */
	private Callable<Boolean> boxDid(final String keyOrParam) {
		return boxDid(env.box, keyOrParam);
	}

	private static Callable<Boolean> boxDid(final StbStandIn box, final String keyOrParam) {
		return () -> {
			for (ReceivedCommand command : box.getReceived()) {
				if ((keyOrParam.equals(command.key) || keyOrParam.equals(command.param)) && "1".equals(command.resultcode)) {
					return true;
				}
			}
			return false;
		};
	}

	private Activity start() throws Exception {
		return app.run(WelcomePage.class, showing(HomePageActivity.class), 30000);
	}

	/** Box 80001 bound as the bind screen does, then the app from its start to the home screen. */
	private Activity boundHome() throws Exception {
		env.bindAndConnect();
		return start();
	}

	/** The remote from Home's floating button, its channel page built. */
	private Activity remote(Activity home) throws Exception {
		StartSupport.tap(home.findViewById(R.id.btn));
		Activity remote = app.follow(showing(NewRemoteControlActivity.class), 10000);
		ViewGroup categories = (ViewGroup) remote.findViewById(R.id.layout_switch_channel_inner);
		app.follow(() -> categories.getChildCount() >= 4, 10000);
		return remote;
	}

	/** A channel page's grid: 0 the common-use channels, 1 the first category. */
	private static AdapterView<?> grid(Activity remote, int category) {
		return (AdapterView<?>) ((ViewGroup) remote.findViewById(R.id.layout_switch_channel_inner)).getChildAt(2 * category + 1);
	}

	/** Swipes the remote to a page, a page at a time: 0 the keys, 1 the channels, 2 the voice switch. */
	private void page(Activity remote, int page) throws Exception {
		ViewPager pager = (ViewPager) remote.findViewById(R.id.vp_remote_control);
		while (pager.getCurrentItem() != page) {
			int next = pager.getCurrentItem() + (page > pager.getCurrentItem() ? 1 : -1);
			StartSupport.swipe(pager, next > pager.getCurrentItem());
			app.expect(() -> pager.getCurrentItem() == next && pager.getScrollX() == next * pager.getWidth(), 5000);
		}
	}

	/** Taps a cell of a grid the user sees. */
	private static void tap(AdapterView<?> grid, int position) {
		StartSupport.seen(grid.getChildAt(position));
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	private static List<String> texts(Dialog dialog) {
		return StartSupport.texts(dialog.getWindow().getDecorView());
	}

	private static List<String> toast() {
		return StartSupport.texts(ShadowToast.getLatestToast().getView());
	}

	private void type(Activity scan, String code) throws Exception {
		int calls = env.server.calls("xmppuser/addMatchCommon").size();
		StartSupport.type(scan.findViewById(R.id.et_qrcode_code), code);
		StartSupport.tap(scan.findViewById(R.id.btn_qrcode_confirm));
		app.follow(() -> env.server.calls("xmppuser/addMatchCommon").size() > calls, 10000);
		app.follow(() -> false, 300);
	}

	/** From Home's remote button (no box yet): the first area, its bind help, the code typed, the naming screen. */
	private Activity namingScreen() throws Exception {
		StartSupport.tap(start().findViewById(R.id.btn));
		ListView areas = (ListView) app.follow(showing(SelectCityActivity.class), 10000).findViewById(R.id.lv_select_city);
		app.follow(() -> areas.getChildCount() > 0, 10000);
		StartSupport.touch(areas.getChildAt(0).findViewById(R.id.btn_select_city_item));
		StartSupport.tap(app.follow(showing(STBBindHelpActivity.class), 10000).findViewById(R.id.btn_stb_bind_demon_nextpage));
		type(app.follow(showing(QRCodeScanActivity.class), 10000), "TV8 000 1");
		return app.follow(showing(QRCodeScanResultActivity.class), 10000);
	}

	@Test
	public void bindsByATypedCodeAndNamesTheTvByARoom() throws Exception {
		Activity naming = namingScreen();
		StartSupport.tap(naming.findViewById(R.id.btn_scan_result_bedroom));
		StartSupport.tap(naming.findViewById(R.id.btn_qrcode_result_confirm));
		app.follow(showing(HomePageActivity.class), 10000);

		assertTrue(app.current() instanceof HomePageActivity);
		assertEquals("卧室", env.server.store().binding(1001L, "80001").getString("nick_name"));
		assertEquals("stb80001@localhost", App.getPreferences().getConnectInfoStbAccount());
	}

	@Test
	public void anEmptyTvNameIsRefusedWithTheServersMessage() throws Exception {
		Activity naming = namingScreen();
		StartSupport.tap(naming.findViewById(R.id.btn_qrcode_result_confirm));
		app.follow(showing(HomePageActivity.class), 10000);

		assertEquals("请输入机顶盒名称", ShadowToast.getTextOfLatestToast());
		assertEquals("客厅的电视", env.server.store().binding(1001L, "80001").getString("nick_name"));
	}

	@Test
	public void theScanScreenHelpsRefusesAWrongCodeAndShowsHowToUnbindFromAFullBox() throws Exception {
		StartSupport.tap(start().findViewById(R.id.btn_homepage_navi_check));
		Activity scan = app.follow(showing(ScanActivity.class), 10000);
		StartSupport.tap(scan.findViewById(R.id.navigation_right_text));
		Activity help = app.follow(showing(BindHelpListActivity.class), 10000);
		app.follow(() -> StartSupport.texts(help.getWindow().getDecorView()).contains("广州"), 10000);
		assertTrue(StartSupport.texts(help.getWindow().getDecorView()).contains("北京"));
		help.finish();
		app.back();

		type(scan, "http://tv.sampleco.example/bind?hmsr=commons&areaId=1&stb=89999");
		assertEquals(Collections.singletonList("无效的二维码"), toast());

		String full = env.server.store().stb("80002").getString("code_2d");
		StartSupport.post(env.server, "xmppuser/addMatchCommon", "user_id=1002&area_id=2&code_2d=" + java.net.URLEncoder.encode(full, "UTF-8"));
		type(scan, full);
		Dialog overbound = ShadowDialog.getLatestDialog();
		assertTrue(texts(overbound).toString(), texts(overbound).contains("如何解绑其他机顶盒"));
		StartSupport.tap(overbound.findViewById(R.id.text_dialdialog_prompt3));
		WebView page = (WebView) app.follow(showing(BindHelpActivity.class), 10000).findViewById(R.id.web_bind_help);
		String picture = shadowOf(page).getLastLoadedUrl();
		assertTrue(picture, picture.startsWith(env.server.baseUrl()));
		assertTrue(env.server.store().bindings(1001L).isEmpty());
	}

	/** The user's boxes, from the Me tab. */
	private Activity boxes(Activity home, int count) throws Exception {
		StartSupport.tab(home, 3);
		app.follow(() -> false, 300);
		StartSupport.tap(home.findViewById(R.id.stbBind));
		Activity manager = app.follow(showing(STBManagerActivity.class), 10000);
		ListView list = (ListView) manager.findViewById(R.id.list_stb_manager);
		app.follow(() -> list.getChildCount() == count, 10000);
		return manager;
	}

	@Test
	public void twoBoxesAreListedAndSwitched() throws Exception {
		RemoteClient2 client = env.bindAndConnect();
		client.bindStb(env.server.store().stb("80002").getString("code_2d"), "2", "");
		StartSupport.await(() -> "80002".equals(App.getPreferences().getConnectInfoStbUserId()) && client.isReady(), 20000);
		ListView list = (ListView) boxes(start(), 2).findViewById(R.id.list_stb_manager);
		assertEquals("[客厅的电视, 卧室的电视]", StartSupport.texts(list).toString());
		env.box.clearReceived();
		StartSupport.seen(list.getChildAt(0));
		list.performItemClick(list.getChildAt(0), 0, 0);
		app.follow(() -> app.current() instanceof HomePageActivity && boxDid("QUERY").call(), 20000);

		assertTrue(boxDid("QUERY").call());
		assertEquals("80001", env.server.store().currentStb(1001L).getString("stb_user_id"));
		assertEquals("stb80001@localhost", App.getPreferences().getConnectInfoStbAccount());
	}

	@Test
	public void theBoxInfoShowsItsCountsRenamesAndUnbinds() throws Exception {
		Activity manager = boxes(boundHome(), 1);
		StartSupport.tap(((ListView) manager.findViewById(R.id.list_stb_manager)).getChildAt(0).findViewById(R.id.iv_stb_icon));
		Activity info = app.follow(showing(STBInfoActivity.class), 10000);
		app.follow(() -> StartSupport.texts(info.getWindow().getDecorView()).contains("已绑定1人"), 10000);
		StartSupport.seen(info.findViewById(R.id.text_stbinfo_bindedcount));
		assertEquals("最多可绑定5人", ((TextView) info.findViewById(R.id.text_stbinfo_totalcount)).getText().toString());
		StartSupport.seen(info.findViewById(R.id.text_stbinfo_totalcount));
		StartSupport.tap(info.findViewById(R.id.text_stbinfo_howtounbind));
		WebView how = (WebView) app.follow(showing(HowToUnbindActivity.class), 10000).findViewById(R.id.wv_how_to_unbind);
		assertEquals(env.server.baseUrl() + "help/unbind_stb.html", shadowOf(how).getLastLoadedUrl());
		app.current().finish();
		app.back();

		StartSupport.tap(info.findViewById(R.id.layout_stbinfo_modifyname));
		Activity rename = app.follow(showing(STBModifyNameActivity.class), 10000);
		StartSupport.type(rename.findViewById(R.id.edit_modifystb_name), "");
		StartSupport.tap(rename.findViewById(R.id.navigation_right_text));
		app.follow(() -> env.server.calls("xmppuser/updateMatchCommon").size() == 1, 10000);
		app.follow(() -> false, 300);
		assertFalse(rename.isFinishing());
		StartSupport.type(rename.findViewById(R.id.edit_modifystb_name), "书房的电视");
		StartSupport.tap(rename.findViewById(R.id.navigation_right_text));
		app.follow(rename::isFinishing, 10000);
		assertEquals("书房的电视", env.server.store().binding(1001L, "80001").getString("nick_name"));

		Activity qr = Robolectric.buildActivity(StbQRCodeInfoActivity.class,
				new Intent().putExtra("stbUserId", "80001").putExtra("stbAreaId", "1")).setup().get();
		app.follow(() -> ((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable() != null, 10000);
		StartSupport.seen(qr.findViewById(R.id.iv_qr_code));
		assertEquals("80001", env.server.calls("personal/stb_img").get(0).field("xmpp_user_id"));
		qr.finish();

		StartSupport.tap(info.findViewById(R.id.layout_stbinfo_delete));
		PopupWindow unbind = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		app.expect(() -> unbind.getContentView().findViewById(R.id.btn_stbinfo_confirmunbind).getWidth() > 0, 5000);
		StartSupport.tap(unbind.getContentView().findViewById(R.id.btn_stbinfo_confirmunbind));
		app.follow(info::isFinishing, 10000);
		assertTrue(env.server.store().bindings(1001L).isEmpty());
		assertEquals("", App.getPreferences().getConnectInfoStbUserId());
	}

	@Test
	public void theRemotesKeysDigitsAndAChannelTapReachTheBoxAndALongPressOpensTheGuide() throws Exception {
		Activity remote = remote(boundHome());
		int volume = env.box.getVolume();
		StartSupport.tap(remote.findViewById(R.id.btn_remote_voice_up));
		app.follow(boxDid("VOLUMNUP"), 10000);
		StartSupport.tap(remote.findViewById(R.id.btn_remote_control_digital_five));
		app.follow(boxDid("5"), 10000);
		// A digit typed before the app went to the background is dropped: 2, away and back, then 1
		// switches to channel 1 (service 101), not 21.
		StartSupport.tap(remote.findViewById(R.id.btn_remote_control_digital_two));
		Instrumentation instrumentation = new Instrumentation();
		instrumentation.callActivityOnPause(remote);
		instrumentation.callActivityOnStop(remote);
		instrumentation.callActivityOnRestart(remote);
		instrumentation.callActivityOnStart(remote);
		instrumentation.callActivityOnResume(remote);
		StartSupport.tap(remote.findViewById(R.id.btn_remote_control_digital_one));
		app.follow(() -> "101".equals(env.box.getServiceId()), 10000);
		assertEquals("101", env.box.getServiceId());
		StartSupport.seen(remote.findViewById(R.id.btn_remote_control_show_wheel));
		page(remote, 1);
		tap(grid(remote, 1), 0);
		app.follow(boxDid("S102"), 10000);

		assertTrue(boxDid("VOLUMNUP").call());
		assertEquals(volume + 5, env.box.getVolume());
		assertTrue(boxDid("5").call());
		assertEquals("102", env.box.getServiceId());

		AdapterView<?> grid = grid(remote, 1);
		View channel = grid.getChildAt(1);
		StartSupport.seen(channel);
		float x = channel.getLeft() + channel.getWidth() / 2f;
		float y = channel.getTop() + channel.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		app.follow(() -> false, 1000);
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, y, 0));
		View options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("[查看节目单, 添加为常用频道, 取消]", StartSupport.texts(options).toString());
		StartSupport.tap(options.findViewById(R.id.bt_look_programme_guide));
		assertEquals("104", app.follow(showing(EPGActivity.class), 10000).getIntent().getStringExtra("channelId"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aChannelIsAddedToCommonUseRemovedAndSynced() throws Exception {
		Activity remote = remote(boundHome());
		page(remote, 1);
		tap(grid(remote, 0), 0);
		app.follow(() -> false, 500);
		assertEquals("[保存修改]", StartSupport.texts(grid(remote, 0)).toString());
		// Each sync fetches the catalogue again, and the page then builds its grids anew: the
		// steps wait for the new grid, so that none taps a grid that is about to go.
		AdapterView<?> before = grid(remote, 0);
		tap(grid(remote, 1), 0);
		app.follow(() -> grid(remote, 0) != before
				&& "[财经频道, 添加频道]".equals(StartSupport.texts(grid(remote, 0)).toString()), 10000);
		assertEquals(Collections.singletonList("102"), env.server.store().favouriteChannels(1001L));

		tap(grid(remote, 0), 1);
		app.follow(() -> false, 500);
		StartSupport.tap(grid(remote, 0).getChildAt(0).findViewById(R.id.iv_delete_channel));
		AdapterView<?> added = grid(remote, 0);
		tap(grid(remote, 0), 0);
		app.follow(() -> grid(remote, 0) != added && env.server.store().favouriteChannels(1001L).isEmpty()
				&& "[添加频道]".equals(StartSupport.texts(grid(remote, 0)).toString()), 10000);
		assertTrue(env.server.store().favouriteChannels(1001L).isEmpty());
		assertEquals("[添加频道]", StartSupport.texts(grid(remote, 0)).toString());
	}

	@Test
	public void aCommonUseChannelWithNoNameKeepsNoOtherChannelsName() throws Exception {
		for (Object channel : env.server.store().seed().getJSONArray("channels")) {
			if ("104".equals(((JSONObject) channel).getString("channel_id"))) {
				((JSONObject) channel).put("channel_name", "");
			}
		}
		Activity remote = remote(boundHome());
		page(remote, 1);
		for (int added = 0; added < 2; added++) {
			tap(grid(remote, 0), added);
			app.follow(() -> false, 500);
			AdapterView<?> before = grid(remote, 0);
			tap(grid(remote, 1), added);
			app.follow(() -> grid(remote, 0) != before && grid(remote, 0).getChildCount() >= 4, 10000);
		}
		assertEquals("[财经频道, 添加频道]", StartSupport.texts(grid(remote, 0)).toString());
		// In editing, removing 财经频道 moves the nameless channel into its cell.
		tap(grid(remote, 0), 2);
		app.follow(() -> false, 500);
		StartSupport.tap(grid(remote, 0).getChildAt(0).findViewById(R.id.iv_delete_channel));
		app.follow(() -> false, 500);
		assertEquals("[保存修改]", StartSupport.texts(grid(remote, 0)).toString());
	}

	@Test
	public void aRecognisedNameSwitchesTheBox() throws Exception {
		Activity remote = remote(boundHome());
		SpeechRecognizer.setResultText("{\"ws\":[{\"cw\":[{\"w\":\"财经\"}]}]}");
		page(remote, 2);
		app.follow(boxDid("S102"), 10000);
		assertEquals("102", env.box.getServiceId());

		SpeechRecognizer.setResultText("{\"ws\":[{\"cw\":[{\"w\":\"电影\"}]}]}");
		Activity voice = Robolectric.buildActivity(VoiceSwitchChannelActivity.class).setup().get();
		app.follow(boxDid("S106"), 10000);
		assertEquals("106", env.box.getServiceId());
		// Its close button closes it.
		StartSupport.tap(voice.findViewById(R.id.navigation_left_button));
		assertTrue(voice.isFinishing());
	}

	@Test
	public void aMutedBoxMakesTheRemoteOfferARetry() throws Exception {
		Activity remote = remote(boundHome());
		env.box.setMute(true);
		StartSupport.tap(remote.findViewById(R.id.btn_remote_voice_up));
		app.follow(() -> !RemoteController.getController().isConnected(), 15000);
		StartSupport.tap(remote.findViewById(R.id.btn_remote_voice_up));

		app.expect(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_dialog_confirm) != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_dialog_confirm).getWidth() > 0, 5000);
		Dialog retry = ShadowDialog.getLatestDialog();
		StartSupport.seen(retry.findViewById(R.id.btn_tip_dialog_confirm));
		assertTrue(texts(retry).toString(), texts(retry).contains("尝试重连"));
		assertTrue(texts(retry).contains(env.server.store().seed().getJSONObject("restart_stb_help").getString("tip0")));
		assertEquals(1, env.box.getReceived().stream().filter(c -> "VOLUMNUP".equals(c.key) && c.resultcode == null).count());
	}

	@Test
	public void anOfflineBoxShowsAsNotConnectedAtHome() throws Exception {
		Activity home = boundHome();
		ImageView icon = (ImageView) home.findViewById(R.id.image_homepage_stbstatus);
		app.follow(() -> RemoteController.getController().isConnected() && icon.isShown(), 15000);
		env.box.setOnline(false);
		home.onWindowFocusChanged(true);
		StartSupport.tap(icon);
		app.follow(() -> !RemoteController.getController().isConnected(), 15000);
		app.follow(() -> false, 300);

		PopupWindow status = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("[机顶盒未连接]", StartSupport.texts(status.getContentView()).toString());
		assertEquals(R.drawable.status_no_connection, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	/** The app goes to the background and comes back to the home screen. */
	private static void toBackgroundAndBack(Activity home) {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(home.getPackageName(),
				android.os.Process.myPid(), null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		Instrumentation instrumentation = new Instrumentation();
		instrumentation.callActivityOnStop(home);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		instrumentation.callActivityOnRestart(home);
		instrumentation.callActivityOnStart(home);
	}

	@Test
	public void theJiangsuControllerDrivesTheBox() throws Exception {
		StbStandIn jiangsuBox = env.bindJiangsuBox();
		Activity home = start();
		assertTrue(RemoteController.selectController() instanceof RemoteClient);
		// Home's status query logs the controller in; coming back to the foreground opens it.
		app.follow(() -> RemoteController.selectController().isConnected(), 15000);
		toBackgroundAndBack(home);
		app.follow(() -> !env.server.calls("xmppuser/js/matchList").isEmpty() && RemoteController.selectController().isReady(), 15000);
		Activity remote = remote(home);
		StartSupport.tap(remote.findViewById(R.id.bt_remote_menu));
		app.follow(jiangsuBox::isMenuShown, 10000);
		page(remote, 1);
		tap(grid(remote, 1), 0);
		app.follow(() -> "102".equals(jiangsuBox.getServiceId()), 10000);
		// Channel 5 by its digit: the box switches to its service (105, transport stream 2), the
		// network (16) written in hex as the channel tap writes it.
		page(remote, 0);
		StartSupport.tap(remote.findViewById(R.id.btn_remote_control_digital_five));
		app.follow(() -> "105".equals(jiangsuBox.getServiceId()), 10000);

		assertTrue(boxDid(jiangsuBox, "0X01D4").call());
		assertTrue(boxDid(jiangsuBox, "localhost://localplayer.htm?dvb://10.1.66").call());
		assertTrue(boxDid(jiangsuBox, "localhost://localplayer.htm?dvb://10.2.69").call());
		assertTrue(env.box.getReceived().isEmpty());
	}

	@Test
	public void theShanghaiControllerIsRefused() throws Exception {
		App.getPreferences().setAreaType("shanghai");
		final List<String> errors = new ArrayList<String>();
		StbRemoteController.getInstance().helper.setListener(new InteControlHelper.RequestListener() {
			public void onMessage(String message) {
			}

			public void onError(String error) {
				errors.add(error);
			}

			public void onOpen() {
			}

			public void onClose() {
			}
		});
		RemoteController.selectController().open();

		assertTrue(RemoteController.selectController() instanceof StbRemoteController);
		assertEquals(Collections.singletonList("用户认证失败！"), errors);
		assertFalse(StbRemoteController.getInstance().helper.isOpened());
	}
}
