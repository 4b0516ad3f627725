package cn.obdelia.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.StartSupport;
import cn.obdelia.abjs.VodDetailActivity;
import cn.obdelia.activity.CommonVodDetailActivity;
import cn.obdelia.activity.GuideActivity;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.activity.WebViewActivity;
import cn.obdelia.activity.WelcomePage;
import cn.obdelia.live.LiveTvTest;
import cn.obdelia.widget.VoucherPopup;

import com.alibaba.fastjson.JSONObject;
import com.dorteza.net.Url;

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
import org.robolectric.shadows.ShadowDialog;

import standin.stb.ReceivedCommand;
import standin.stb.StbStandIn;

/**
 * On demand, from the VOD tab of the home screen with the box bound: a title's detail, an episode
 * played on the box, the control panel, a comment, the free movie voucher.
 */
@RunWith(RobolectricTestRunner.class)
public class OnDemandTest {

	private RemoteTestSupport env;
	private final StartSupport app = new StartSupport();

	@Before
	public void setUp() throws Exception {
		env = new RemoteTestSupport();
		env.bindAndConnect();
		App.getPreferences().setGuideVersion(GuideActivity.GUIDE_VERSION);
		App.getPreferences().setGuideMian(false);
	}

	@After
	public void tearDown() {
		env.stop();
	}

	/** The views of a type (and id, unless 0) under root, in layout order. */
	public static <T extends View> List<T> find(View root, Class<T> type, int id) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root) && (id == 0 || root.getId() == id)) {
			found.add(type.cast(root));
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			found.addAll(find(((ViewGroup) root).getChildAt(i), type, id));
		}
		return found;
	}

	/** The home screen, once it shows what the box plays (so the box answered and counts as reachable). */
	static HomePageActivity openHome(final StartSupport app, final RemoteTestSupport env) throws Exception {
		return (HomePageActivity) app.run(WelcomePage.class, new Callable<Boolean>() {
			public Boolean call() {
				return app.current() instanceof HomePageActivity && !env.server.calls("mainpage/playing_prog_img").isEmpty();
			}
		}, 30000);
	}

	/** Opens the VOD tab of the home screen and the title at a place of a recommended row. */
	private CommonVodDetailActivity openTitle(int row, int place) throws Exception {
		return (CommonVodDetailActivity) openTitle(openHome(app, env), row, place, CommonVodDetailActivity.class);
	}

	private Activity openTitle(final HomePageActivity home, final int row, final int place,
			final Class<? extends Activity> detail) throws Exception {
		StartSupport.tab(home, 1);
		final AdapterView<?>[] grid = new AdapterView<?>[1];
		app.expect(new Callable<Boolean>() {
			public Boolean call() {
				List<AdapterView> grids = find(home.getWindow().getDecorView(), AdapterView.class, R.id.gv_vod_recommend);
				grid[0] = grids.size() > row ? grids.get(row) : null;
				return grid[0] != null && grid[0].getAdapter().getCount() > place;
			}
		}, 30000);
		grid[0].performItemClick(null, place, place);
		return app.follow(new Callable<Boolean>() {
			public Boolean call() {
				return detail.isInstance(app.current());
			}
		}, 10000);
	}

	@Test
	public void anEpisodePickedPlaysOnTheBox() throws Exception {
		final CommonVodDetailActivity detail = openTitle(1, 0);
		final AdapterView<?>[] page = new AdapterView<?>[1];
		app.expect(new Callable<Boolean>() {
			public Boolean call() {
				List<AdapterView> pages = find(detail.findViewById(R.id.vp_vod_prog_set), AdapterView.class,
						R.id.gv_common_vod_detail_pro_set);
				page[0] = pages.isEmpty() ? null : pages.get(0);
				return page[0] != null && page[0].getChildCount() == 3;
			}
		}, 10000);
		StartSupport.seen(page[0].getChildAt(1));
		page[0].performItemClick(page[0].getChildAt(1), 1, 1);
		awaitBox("play");
		assertEquals("500302", env.box.getVodParams().get("dataId"));
		assertEquals(2700, env.box.getVodTotalTime());
	}

	/** Follows the app until the screen shows a text. */
	private void awaitText(final Activity activity, final String text) throws Exception {
		app.expect(new Callable<Boolean>() {
			public Boolean call() {
				return StartSupport.texts(activity.getWindow().getDecorView()).contains(text);
			}
		}, 15000);
	}

	/** Follows the app until the box's VOD session is in a status. */
	private void awaitBox(final String status) throws Exception {
		Callable<Boolean> done = new Callable<Boolean>() {
			public Boolean call() {
				return status.equals(env.box.getVodStatus());
			}
		};
		app.follow(done, 10000);
		List<String> heard = new ArrayList<String>();
		for (ReceivedCommand command : env.box.getReceived()) {
			heard.add(command.opcode + " " + command.key);
		}
		assertTrue("box " + env.box.getVodStatus() + " after " + heard + ", reachable "
				+ RemoteController.selectController().isConnected() + ", on "
				+ StartSupport.texts(app.current().getWindow().getDecorView()), done.call());
	}

	@Test
	public void theControlPanelPausesSeeksAndForwards() throws Exception {
		CommonVodDetailActivity detail = openTitle(0, 0);
		awaitText(detail, "远山的回声");
		StartSupport.tap(detail.findViewById(R.id.tv_common_vod_detail_tvon));
		awaitBox("play");
		// The panel shows the length the box reports.
		awaitText(detail, "01:35:00");
		StartSupport.tap(detail.findViewById(R.id.btn_controls_vod_pause));
		awaitBox("pause");
		SeekBar seek = (SeekBar) detail.findViewById(R.id.sb_controls_vod);
		StartSupport.seen(seek);
		long now = SystemClock.uptimeMillis();
		seek.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seek.getWidth() / 2, 5, 0));
		seek.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, seek.getWidth() / 2, 5, 0));
		app.expect(new Callable<Boolean>() {
			public Boolean call() {
				return env.box.getVodPosition() == 5700 / 2;
			}
		}, 10000);
		StartSupport.tap(detail.findViewById(R.id.btn_controls_vod_forward));
		awaitBox("forward");
	}

	/** Without the server, the VOD tab shows that loading failed. */
	@Test
	public void theVodTabShowsAFailedLoad() throws Exception {
		final HomePageActivity home = openHome(app, env);
		String base = AppConfig.API_BASE_URL;
		AppConfig.API_BASE_URL = "http://127.0.0.1:1/api/";
		try {
			StartSupport.tab(home, 1);
			final View[] tip = new View[1];
			app.expect(new Callable<Boolean>() {
				public Boolean call() {
					for (View shown : find(home.getWindow().getDecorView(), View.class, R.id.readtv_load_fail_tip)) {
						if (shown.isShown() && shown.getHeight() > 0) {
							tip[0] = shown;
						}
					}
					return tip[0] != null;
				}
			}, 10000);
			StartSupport.seen(tip[0]);
		} finally {
			AppConfig.API_BASE_URL = base;
		}
	}

	/**
	 * The detail's comment box (its 表情 and 发送), a person's page from the picture, and the title
	 * bar's back arrow.
	 */
	@Test
	public void aCommentIsPosted() throws Exception {
		final CommonVodDetailActivity detail = openTitle(0, 0);
		awaitText(detail, "相关明星(2)");
		StartSupport.seen(detail.findViewById(R.id.rb_face));
		assertEquals("表情", ((TextView) detail.findViewById(R.id.rb_face)).getText().toString());
		StartSupport.type(detail.findViewById(R.id.et_sendmessage), "老师的故事很感人");
		StartSupport.tap(detail.findViewById(R.id.tv_send));
		final View comments = detail.findViewById(R.id.fl_program_comment_container);
		app.expect(new Callable<Boolean>() {
			public Boolean call() {
				return StartSupport.texts(comments).containsAll(Arrays.asList("测试用户", "老师的故事很感人", "评论(1)"));
			}
		}, 10000);

		// 陈山's page, from his picture.
		View person = (View) LiveTvTest.withText(detail.findViewById(R.id.fl_program_actor_container), "陈山").getParent();
		LiveTvTest.scrollTo(person);
		StartSupport.tap(person.findViewById(R.id.iv_program_detail_people_info_pic));
		WebView page = (WebView) app.follow(WebViewActivity.class, null).findViewById(R.id.wv_people_detail);
		assertEquals(env.server.baseUrl() + "people_901.html", shadowOf(page).getLastLoadedUrl());
		app.current().finish();
		assertTrue(app.back() == detail);
		StartSupport.tap(detail.findViewById(R.id.navi_reward_left_button));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void aSharedVoucherPlaysTheFilm() throws Exception {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.applicationInfo = new ApplicationInfo();
		weChat.applicationInfo.packageName = weChat.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
		CommonVodDetailActivity detail = openTitle(0, 1);
		awaitText(detail, "￥ 5.00");
		detail.onWindowFocusChanged(true);
		StartSupport.tap(detail.findViewById(R.id.iv_common_vod_detail_free_see));
		app.expect(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof VoucherPopup
						&& ShadowDialog.getLatestDialog().findViewById(R.id.btn_voucher_share).getWidth() > 0;
			}
		}, 10000);
		StartSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_voucher_share));
		// Shared: the detail comes again with the voucher (its credits and comments replaced, not
		// added again), and the film plays with it.
		awaitText(detail, "用电影票观看");
		StartSupport.tap(detail.findViewById(R.id.tv_common_vod_detail_tvon));
		awaitBox("play");
		final JSONObject voucher = env.server.store().vouchers(1001).stream().filter(v -> v.getLongValue("prog_id") == 5002).findFirst().get();
		assertEquals(voucher.getString("id"), env.box.getVodParams().get("voucherId"));
		app.expect(new Callable<Boolean>() {
			public Boolean call() {
				return "used".equals(voucher.getString("state"));
			}
		}, 5000);
		assertEquals(1, ((ViewGroup) detail.findViewById(R.id.fl_program_actor_container)).getChildCount());
	}

	@Test
	public void aJiangsuBoxGetsItsOwnDetailAndAnAuthorisedPlay() throws Exception {
		Url.PrgVideo.oauthPath = env.server.baseUrl() + "play/oss/getNScreenPlayUrl";
		final StbStandIn box = env.bindJiangsuBox();
		// The home screen once its live list shows.
		HomePageActivity home = (HomePageActivity) app.run(WelcomePage.class, new Callable<Boolean>() {
			public Boolean call() {
				return app.current() instanceof HomePageActivity && !find(app.current().getWindow().getDecorView(),
						View.class, R.id.layout_homepage_switch_channel).isEmpty();
			}
		}, 30000);
		Activity detail = openTitle(home, 0, 0, VodDetailActivity.class);
		awaitText(detail, "陈山");
		List<String> texts = StartSupport.texts(detail.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("远山的回声", "林远"))
				&& texts.toString().contains("一位老教师回到山村的故事。"));
		StartSupport.tap(detail.findViewById(R.id.rl_vod_detail_tvon));
		app.expect(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && StartSupport.texts(
						ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("切屏到机顶盒上");
			}
		}, 10000);
		assertEquals("A500101", env.server.calls("play/oss/getNScreenPlayUrl").get(0).field("contented"));
		// The box got the authorised play (operation 1) of the title.
		app.expect(new Callable<Boolean>() {
			public Boolean call() {
				for (ReceivedCommand command : box.getReceived()) {
					if ("1".equals(command.opcode) && command.param != null && command.param.contains("providerAssetID=A500101")) {
						return true;
					}
				}
				return false;
			}
		}, 10000);
	}
}
