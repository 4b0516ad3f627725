package cn.obdelia.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;

import cn.obdelia.App;
import cn.obdelia.R;
import cn.obdelia.StartSupport;
import cn.obdelia.activity.CommonVodDetailActivity;
import cn.obdelia.activity.GuideActivity;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.activity.WelcomePage;
import cn.obdelia.widget.VoucherPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * On demand: a title of the VOD tab opens its detail, its episodes play on the bound box.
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
	}

	@After
	public void tearDown() {
		env.stop();
	}

	/** The views of a type (and id, unless 0) under root, in layout order. */
	static <T extends View> List<T> find(View root, Class<T> type, int id) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root) && (id == 0 || root.getId() == id)) {
			found.add(type.cast(root));
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			found.addAll(find(((ViewGroup) root).getChildAt(i), type, id));
		}
		return found;
	}

	/** Opens the VOD tab of the home screen and the title at a place of a recommended row. */
	private CommonVodDetailActivity openTitle(final int row, final int place) throws Exception {
		final HomePageActivity home = (HomePageActivity) app.run(WelcomePage.class, new Callable<Boolean>() {
			public Boolean call() {
				return app.current() instanceof HomePageActivity;
			}
		}, 30000);
		// The home screen asks the box what it plays; once it answered, the box counts as reachable.
		StartSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return RemoteController.getController().isConnected();
			}
		}, 20000);
		home.tabHost.setCurrentTab(1);
		final AdapterView<?>[] grid = new AdapterView<?>[1];
		StartSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				List<AdapterView> grids = find(home.getWindow().getDecorView(), AdapterView.class, R.id.gv_vod_recommend);
				grid[0] = grids.size() > row ? grids.get(row) : null;
				return grid[0] != null && grid[0].getAdapter().getCount() > place;
			}
		}, 20000);
		grid[0].performItemClick(null, place, place);
		return (CommonVodDetailActivity) app.follow(new Callable<Boolean>() {
			public Boolean call() {
				return app.current() instanceof CommonVodDetailActivity;
			}
		}, 10000);
	}

	@Test
	public void anEpisodePicked() throws Exception {
		final CommonVodDetailActivity detail = openTitle(1, 0);
		StartSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return StartSupport.texts(detail.getWindow().getDecorView()).contains("家庭剧场");
			}
		}, 10000);
		System.out.println(StartSupport.texts(detail.getWindow().getDecorView()));
		AdapterView<?> page = find(detail.findViewById(R.id.vp_vod_prog_set), AdapterView.class, R.id.gv_common_vod_detail_pro_set).get(0);
		page.performItemClick(page.getChildAt(1), 1, 1);
		StartSupport.await(new Callable<Boolean>() {
			public Boolean call() {
				return "vod".equals(env.box.getMode());
			}
		}, 10000);
		assertEquals("500302", env.box.getVodParams().get("dataId"));
		System.out.println(StartSupport.texts(detail.getWindow().getDecorView()));
	}

	/** Follows the app (its clock running) until done, failing after the time. */
	private void follow(Callable<Boolean> done, long millis) throws Exception {
		app.follow(done, millis);
		assertTrue("timed out", done.call());
	}

	/** Follows the app until the screen shows a text. */
	private void awaitText(final Activity activity, final String text) throws Exception {
		follow(new Callable<Boolean>() {
			public Boolean call() {
				return StartSupport.texts(activity.getWindow().getDecorView()).contains(text);
			}
		}, 15000);
	}

	/** Follows the app until the box's VOD session is in a status. */
	private void awaitBox(final String status) throws Exception {
		follow(new Callable<Boolean>() {
			public Boolean call() {
				return status.equals(env.box.getVodStatus());
			}
		}, 10000);
	}

	@Test
	public void theControlPanelDrivesTheBox() throws Exception {
		CommonVodDetailActivity detail = openTitle(0, 0);
		awaitText(detail, "远山的回声");
		detail.findViewById(R.id.tv_common_vod_detail_tvon).performClick();
		awaitBox("play");
		awaitText(detail, "01:35:00");
		detail.findViewById(R.id.btn_controls_vod_pause).performClick();
		awaitBox("pause");
		SeekBar seek = (SeekBar) detail.findViewById(R.id.sb_controls_vod);
		long now = SystemClock.uptimeMillis();
		seek.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seek.getWidth() / 2, 5, 0));
		seek.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, seek.getWidth() / 2, 5, 0));
		follow(new Callable<Boolean>() {
			public Boolean call() {
				return env.box.getVodPosition() > 1000;
			}
		}, 10000);
		System.out.println(env.box.getVodPosition() + " " + seek.getWidth());
		detail.findViewById(R.id.btn_controls_vod_forward).performClick();
		awaitBox("forward");
	}

	@Test
	public void aCommentIsPosted() throws Exception {
		CommonVodDetailActivity detail = openTitle(0, 0);
		awaitText(detail, "相关明星(2)");
		((EditText) detail.findViewById(R.id.et_sendmessage)).setText("老师的故事很感人");
		detail.findViewById(R.id.tv_send).performClick();
		final View comments = detail.findViewById(R.id.fl_program_comment_container);
		follow(new Callable<Boolean>() {
			public Boolean call() {
				return StartSupport.texts(comments).contains("老师的故事很感人");
			}
		}, 10000);
		System.out.println(StartSupport.texts(detail.getWindow().getDecorView()));
	}

	@Test
	public void aSharedVoucherPlays() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(
				new android.content.pm.PackageInfo() {{ packageName = "com.tencent.mm"; applicationInfo = new android.content.pm.ApplicationInfo(); applicationInfo.packageName = packageName; }});
		CommonVodDetailActivity detail = openTitle(0, 1);
		awaitText(detail, "￥ 5.00");
		detail.onWindowFocusChanged(true);
		detail.findViewById(R.id.iv_common_vod_detail_free_see).performClick();
		follow(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof VoucherPopup;
			}
		}, 10000);
		System.out.println(StartSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_voucher_share).performClick();
		awaitText(detail, "用电影票观看");
		detail.findViewById(R.id.tv_common_vod_detail_tvon).performClick();
		awaitBox("play");
		System.out.println(env.box.getVodParams());
		System.out.println(env.server.store().vouchers(1001));
	}
}
