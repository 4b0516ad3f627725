package cn.obdelia.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.AppConfig;
import cn.obdelia.R;
import cn.obdelia.StartSupport;
import cn.obdelia.activity.EPGActivity;
import cn.obdelia.activity.GuideActivity;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.activity.NewProgramCommentActivity;
import cn.obdelia.activity.NewVoteCommentActivity;
import cn.obdelia.activity.ProgramCommentActivity;
import cn.obdelia.activity.ProgramDetailActivity;
import cn.obdelia.activity.ProgramInfoActivity;
import cn.obdelia.activity.ProgramInfoOldActivity;
import cn.obdelia.activity.ReplayScheduleActivity;
import cn.obdelia.activity.ReserveListActivity;
import cn.obdelia.activity.SearchActivity;
import cn.obdelia.activity.TVCheckActivity;
import cn.obdelia.activity.VoteCommentActivity;
import cn.obdelia.activity.WebViewActivity;
import cn.obdelia.activity.WelcomePage;
import cn.obdelia.datamodel.Comment;
import cn.obdelia.datamodel.OneChannelProgram;
import cn.obdelia.datamodel.ReplayChannel;
import cn.obdelia.fragment.ProgramInfoFragment;
import cn.obdelia.remote.RemoteTestSupport;
import cn.obdelia.widget.LotteryResultDialog;

import com.handmark.pulltorefresh.library.PullToRefreshViewPager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.backend.BackendServer;

/**
 * Live TV from the start: a live row's programme page (watch on TV, coins, reserve, detail, air
 * times, the scan entry and its lottery), the guide (reservations, catch-up), the reservation
 * list, comments on programmes and votes, and search. Times come from the seed's daily plans, so
 * every step finds its programme (on air, aired, coming) whatever the time of day.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveTvTest {

	private RemoteTestSupport env;
	private final StartSupport app = new StartSupport();
	private HomePageActivity home;
	private BackendServer server;

	/** Brings up the stand-ins with the box bound and connected for user 1001. */
	private void withBox() throws Exception {
		env = new RemoteTestSupport();
		env.bindAndConnect();
		App.getPreferences().setGuideVersion(GuideActivity.GUIDE_VERSION);
		App.getPreferences().setGuideMian(false);
	}

	@After
	public void tearDown() {
		if (env != null) {
			env.stop();
		}
		if (server != null) {
			server.stop();
		}
	}

	/** The page a pager shows whole now. */
	static View shownPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	/** The views under root that match, in layout order. */
	public static List<View> find(View root, Predicate<View> match) {
		List<View> found = new ArrayList<View>();
		if (match.test(root)) {
			found.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) root).getChildAt(i), match));
			}
		}
		return found;
	}

	public static View withText(View root, String text) {
		List<View> found = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
		return found.isEmpty() ? null : found.get(0);
	}

	/** Scrolls the live list to the row of a channel and answers the row's touch area. */
	static View liveRow(Activity home, String channelName) {
		ListView list = (ListView) find(home.getWindow().getDecorView(), v -> v instanceof ListView && v.isShown()).get(0);
		View row = null;
		for (int i = 0; row == null && i < list.getCount(); i++) {
			list.setSelection(i);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			row = withText(list, channelName);
		}
		while (row.getId() != R.id.layout_homepage_current) {
			row = (View) row.getParent();
		}
		return row;
	}

	private Callable<Boolean> showing(final Class<? extends Activity> type, final String text) {
		return () -> type.isInstance(app.current())
				&& (text == null || withText(app.current().getWindow().getDecorView(), text) != null);
	}

	/** The page shown now on the programme screen. */
	public static ProgramInfoFragment page(Activity programInfo) {
		ViewPager pager = ((PullToRefreshViewPager) programInfo.findViewById(R.id.viewpager_program)).getRefreshableView();
		FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
		return adapter.getCount() == 0 ? null : (ProgramInfoFragment) adapter.getItem(pager.getCurrentItem());
	}

	static String tvon(ProgramInfoFragment page) {
		return page == null || page.getView() == null ? "" : ((TextView) page.getView().findViewById(R.id.tv_program_info_tvon)).getText().toString();
	}

	@Test
	public void theProgrammePageWatchesOnTvForCoinsAndItsReservationShowsInTheGuideAndTheList() throws Exception {
		withBox();
		Activity info = programmePage("体育频道");
		stop(home);
		StartSupport.tap(page(info).getView().findViewById(R.id.rl_program_info_tvon));
		StartSupport.await(() -> env.box().getServiceId().endsWith("05"), 10000);

		ViewPager pager = ((PullToRefreshViewPager) info.findViewById(R.id.viewpager_program)).getRefreshableView();
		StartSupport.swipe(pager, true);
		app.expect(() -> tvon(page(info)).endsWith("立即观看") && shownPage(pager) == page(info).getView(), 10000);
		ProgramInfoFragment coming = page(info);
		StartSupport.tap(coming.getView().findViewById(R.id.rl_program_info_tvon));
		app.expect(() -> "已预约".equals(tvon(coming)), 10000);
		app.follow(() -> false, 1500);
		assertEquals("已预约", tvon(coming));
		assertEquals(1, env.server().store().reservations(1001L).size());
		String name = ((TextView) coming.getView().findViewById(R.id.tv_program_info_name)).getText().toString();
		// Watching on TV for 10 seconds earns the channel's coins.
		app.expect(() -> env.server().store().user(1001L).getIntValue("rc_amount") == 510, 20000);
		// Then its ticket: watching the programme on TV again for 10 seconds claims it, and the
		// check-in dialog shows the run of days and the ticket.
		StartSupport.swipe(pager, false);
		app.expect(() -> page(info) != coming && "电视上观看".equals(tvon(page(info))) && shownPage(pager) == page(info).getView(), 10000);
		StartSupport.tap(page(info).getView().findViewById(R.id.rl_program_info_tvon));
		app.expect(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_check_prize_info) != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_check_prize_info).getWidth() > 0, 20000);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		StartSupport.seen(withText(dialog, "获得观赛抽奖券"));
		StartSupport.seen(withText(dialog, "已连续1天领取奖券"));
		assertTrue(env.server().store().checks(1001L).get(0).containsKey("ticket_id"));
		StartSupport.pressBack(dialog);
		StartSupport.swipe(pager, true);
		app.expect(() -> page(info) == coming && shownPage(pager) == coming.getView(), 10000);

		StartSupport.tap(info.findViewById(R.id.tv_program_info_title));
		Activity guide = app.follow(showing(EPGActivity.class, "已预约"), 10000);
		assertTrue(guide instanceof EPGActivity);
		// The guide opens at today; a programme that starts after midnight is on the next day's page.
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		if (!day.format(new Date(coming.getArguments().getLong("startTime"))).equals(day.format(new Date()))) {
			ViewPager days = (ViewPager) guide.findViewById(R.id.pager_epg);
			int tomorrow = days.getCurrentItem() + 1;
			StartSupport.swipe(days, true);
			app.expect(() -> days.getCurrentItem() == tomorrow && shownPage(days) != null
					&& withText(shownPage(days), "已预约") != null, 10000);
		}
		StartSupport.seen(withText(guide.getWindow().getDecorView(), "已预约"));
		// Back leaves the guide (the host destroys it, as the system does) and the programme page.
		guide.onBackPressed();
		new Instrumentation().callActivityOnDestroy(guide);
		app.back();
		info.finish();
		app.back();
		restart(home);

		StartSupport.tab(home, 3);
		app.expect(() -> home.findViewById(R.id.myreservation) != null && home.findViewById(R.id.myreservation).getWidth() > 0, 5000);
		StartSupport.tap(home.findViewById(R.id.myreservation));
		app.expect(() -> {
			View row = showing(ReserveListActivity.class, name).call() ? withText(app.current().getWindow().getDecorView(), name) : null;
			return row != null && row.getGlobalVisibleRect(new Rect());
		}, 10000);
		StartSupport.seen(withText(app.current().getWindow().getDecorView(), name));
	}

	/**
	 * Does to an activity what the system does when another one covers it, which the host leaves
	 * out: its window is hidden and no longer laid out (the live list would else take over the
	 * watching countdown of the programme page in front of it).
	 */
	static void stop(Activity covered) {
		View decor = covered.getWindow().getDecorView();
		decor.setVisibility(View.INVISIBLE);
		ReflectionHelpers.callInstanceMethod(decor.getViewRootImpl(), "setWindowStopped", ClassParameter.from(boolean.class, true));
	}

	/** Undoes stop(): the activity is in front again, its window shown and laid out. */
	static void restart(Activity covered) {
		View decor = covered.getWindow().getDecorView();
		ReflectionHelpers.callInstanceMethod(decor.getViewRootImpl(), "setWindowStopped", ClassParameter.from(boolean.class, false));
		decor.setVisibility(View.VISIBLE);
	}

	/** The entry of the programme page's grid with this title, once the page shows it. */
	private View entry(ProgramInfoFragment page, String title) throws Exception {
		View[] entry = new View[1];
		app.expect(() -> {
			View text = page.getView() == null ? null : withText(page.getView(), title);
			while (text != null && !(text.getParent() instanceof GridView)) {
				text = (View) text.getParent();
			}
			entry[0] = text;
			Rect shown = new Rect();
			return text != null && text.isShown() && text.getGlobalVisibleRect(shown) && shown.width() == text.getWidth();
		}, 10000);
		return entry[0];
	}

	/** Scrolls the page's scroll view until the view lies inside the window, as a user does. */
	public static void scrollTo(View view) {
		View scroll = view;
		while (!(scroll instanceof ScrollView)) {
			scroll = (View) scroll.getParent();
		}
		Rect box = new Rect();
		view.getDrawingRect(box);
		((ViewGroup) scroll).offsetDescendantRectToMyCoords(view, box);
		scroll.scrollTo(0, Math.max(0, box.top - scroll.getHeight() / 3));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** The programme page of the live row of a channel, once its current programme is shown. */
	private ProgramInfoActivity programmePage(String channelName) throws Exception {
		if (home == null) {
			home = (HomePageActivity) app.run(WelcomePage.class, showing(HomePageActivity.class, channelName), 30000);
		}
		StartSupport.touch(liveRow(home, channelName));
		app.expect(() -> app.current() instanceof ProgramInfoActivity && page(app.current()) != null
				&& page(app.current()).getView() != null && withText(page(app.current()).getView(), "节目详情") != null
				&& "电视上观看".equals(tvon(page(app.current()))), 20000);
		return (ProgramInfoActivity) app.current();
	}

	/**
	 * 综合频道's page of the next 家庭剧场 (a programme aired on three channels): its detail and a
	 * person's page, and tomorrow's airing on the third channel reserved from its air times. Then
	 * 体育频道's page: the scan entry and its lottery, catch-up from the guide, and the reservation
	 * cancelled in the list.
	 */
	@Test
	public void detailAirTimesCatchUpAndCancellingAReservation() throws Exception {
		withBox();
		ProgramInfoActivity info = programmePage("综合频道");
		// Swiped on, a page at a time, to the next 家庭剧场, which shows its entries.
		List<OneChannelProgram> programs = ReflectionHelpers.getField(info, "programs");
		ViewPager pager = ((PullToRefreshViewPager) info.findViewById(R.id.viewpager_program)).getRefreshableView();
		while (!"家庭剧场".equals(programs.get(pager.getCurrentItem()).getProgName())
				|| programs.get(pager.getCurrentItem()).getStartTime() < System.currentTimeMillis()) {
			int next = pager.getCurrentItem() + 1;
			StartSupport.swipe(pager, true);
			app.expect(() -> pager.getCurrentItem() == next && shownPage(pager) == page(info).getView(), 10000);
		}
		ProgramInfoFragment drama = page(info);
		// Its similar-buy entry counts the goods its list holds.
		StartSupport.seen(entry(drama, "同款购 12"));
		StartSupport.tap(entry(drama, "节目详情"));
		Activity detail = app.follow(showing(ProgramDetailActivity.class, "家庭剧场"), 10000);
		app.expect(() -> withText(detail.getWindow().getDecorView(), "王芳") != null, 10000);
		StartSupport.tap(detail.findViewById(R.id.iv_program_detail_people_info_pic));
		// The person's page, on the stand-in.
		Activity person = app.follow(WebViewActivity.class, null);
		assertEquals(env.server().baseUrl() + "people_4001.html", shadowOf((WebView) person.findViewById(R.id.wv_people_detail)).getLastLoadedUrl());
		person.finish();
		app.back();
		detail.finish();
		app.back();

		StartSupport.tap(entry(drama, "播出时间"));
		Activity airTimes = app.follow(showing(ReplayScheduleActivity.class, "预约"), 10000);
		ListView tomorrow = (ListView) airTimes.findViewById(R.id.lv_replay_schedule_2);
		StartSupport.seen(airTimes.findViewById(R.id.tv_replay_schedule_2));
		@SuppressWarnings("unchecked")
		List<ReplayChannel> third = (List<ReplayChannel>) tomorrow.getAdapter().getItem(2);
		assertEquals("202", third.get(0).getChannelId());
		View reserve = withText(tomorrow.getChildAt(2), "预约");
		scrollTo(reserve);
		StartSupport.tap(reserve);
		app.expect(() -> "已预约".equals(((TextView) reserve).getText().toString()), 10000);
		assertTrue(env.server().store().reservation(1001L, third.get(0).getId()) != null);
		// Drawn again, the row still shows it reserved.
		((BaseAdapter) tomorrow.getAdapter()).notifyDataSetChanged();
		app.follow(() -> false, 200);
		assertTrue(withText(tomorrow.getChildAt(2), "已预约") != null);
		airTimes.finish();
		app.back();
		info.finish();
		app.back();

		// The scan entry: without lottery codes the user is sent to the TV check, whose match opens
		// the programme's page again with showLottery, and the page gets a code in its dialog.
		ProgramInfoActivity sports = programmePage("体育频道");
		// A comment from the page's own box, sent by its 发送.
		StartSupport.type(sports.findViewById(R.id.et_sendmessage), "比赛真精彩");
		TextView send = (TextView) sports.findViewById(R.id.tv_send);
		int ready = send.getCurrentTextColor();
		StartSupport.tap(send);
		app.expect(() -> env.server().calls("prog/new_comment").size() == 1, 10000);
		assertEquals("比赛真精彩", env.server().calls("prog/new_comment").get(0).field("content"));
		// Sent, the field is empty and 发送 disabled, which it shows.
		app.expect(() -> ((TextView) sports.findViewById(R.id.et_sendmessage)).length() == 0 && !send.isEnabled(), 5000);
		assertTrue(send.getCurrentTextColor() != ready);
		// 扫一扫 reads on one line beside its price icon.
		assertEquals(1, ((TextView) withText(page(sports).getView(), "*扫一扫")).getLineCount());
		StartSupport.tap(entry(page(sports), "*扫一扫"));
		ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
		StartSupport.await(() -> shadowApp.peekNextStartedActivity() != null, 10000);
		assertEquals(TVCheckActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
		sports.startActivity(new Intent(sports, ProgramInfoActivity.class).putExtras(sports.getIntent()).putExtra("showLottery", true));
		app.expect(() -> ShadowDialog.getLatestDialog() instanceof LotteryResultDialog, 15000);
		Activity scanned = app.current();
		StartSupport.seen(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "你已获得1个抽奖号"));
		StartSupport.pressBack(ShadowDialog.getLatestDialog().getWindow().getDecorView());

		// The guide, at yesterday's tab, plays an aired programme again on the box.
		StartSupport.tap(scanned.findViewById(R.id.tv_program_info_title));
		app.expect(() -> app.current() instanceof EPGActivity && ((ViewPager) app.current().findViewById(R.id.pager_epg)).getAdapter() != null, 10000);
		Activity guide = app.current();
		ViewPager days = (ViewPager) guide.findViewById(R.id.pager_epg);
		View today = shownPage(days);
		StartSupport.tap(((ViewGroup) ((ViewGroup) guide.findViewById(R.id.tabs_epg)).getChildAt(0)).getChildAt(days.getCurrentItem() - 1));
		// An aired programme of yesterday's page, once the days' pager has slid to it.
		Predicate<View> aired = v -> {
			View page = v;
			while (page.getParent() instanceof View && page.getParent() != days) {
				page = (View) page.getParent();
			}
			return v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().endsWith("(已播)")
					&& page == shownPage(days) && page != today;
		};
		app.expect(() -> !find(guide.getWindow().getDecorView(), aired).isEmpty(), 10000);
		View row = find(guide.getWindow().getDecorView(), aired).get(0);
		while (row.findViewById(R.id.layout_epg_switch) == null) {
			row = (View) row.getParent();
		}
		StartSupport.touch(row.findViewById(R.id.layout_epg_switch));
		StartSupport.await(() -> "pausetv".equals(env.box().getMode()) && env.server().calls("back/record_back").size() == 1, 10000);

		// Back home, past the two programme pages.
		for (Activity front : new Activity[] { guide, scanned, sports }) {
			front.finish();
			app.back();
		}
		StartSupport.tab(home, 3);
		app.expect(() -> home.findViewById(R.id.myreservation) != null && home.findViewById(R.id.myreservation).getWidth() > 0, 5000);
		StartSupport.tap(home.findViewById(R.id.myreservation));
		// The list opens at the first day with reservations (its pager scrolls there as it is drawn).
		Predicate<View> rows = v -> v.getParent() instanceof ListView && v.isShown() && v.getGlobalVisibleRect(new Rect());
		app.expect(() -> app.current() instanceof ReserveListActivity && find(app.current().getWindow().getDecorView(), rows).size() > 0, 10000);
		Activity list = app.current();
		View reserved = find(list.getWindow().getDecorView(), rows).get(0);
		StartSupport.seen(reserved);
		assertTrue(StartSupport.texts(reserved).contains("家庭剧场"));
		long scheduleId = env.server().store().reservations(1001L).get(0).getLongValue("schedule_id");
		reserved.performLongClick();
		View delete = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_reserve_delete);
		app.expect(() -> delete.getWidth() > 0, 5000);
		StartSupport.tap(delete);
		app.expect(() -> env.server().store().reservations(1001L).isEmpty() && find(list.getWindow().getDecorView(), rows).isEmpty(), 10000);
		// A push that the reservations changed reloads the list: a day that had none lists the
		// programme reserved on it since (the same slot a day later: the stand-in's schedule ids
		// count days in millions).
		StartSupport.post(env.server(), "prog/reserve", "user_id=1001&schedule_id=" + (scheduleId + 1000000L));
		list.sendBroadcast(new Intent("cn.obdelia.reservelist.update"));
		app.expect(() -> find(list.getWindow().getDecorView(), rows).size() == 1, 10000);
		assertTrue(StartSupport.texts(find(list.getWindow().getDecorView(), rows).get(0)).contains("家庭剧场"));
	}

	/**
	 * On a comment screen: posts two comments (the first with a face from the emoji panel when
	 * asked), each listed once, praises the newest and deletes it, and checks the list and the
	 * server's store.
	 */
	private void commentOn(Activity screen, String target, boolean emoji) throws Exception {
		EditText input = (EditText) screen.findViewById(R.id.et_sendmessage);
		View decor = screen.getWindow().getDecorView();
		String tag = screen.getClass().getSimpleName();
		int before = server.store().comments(target).size();
		for (String text : new String[] { "一" + tag, "二" + tag }) {
			StartSupport.type(input, text);
			// The cursor stands after the typed text.
			input.setSelection(input.length());
			if (emoji) {
				StartSupport.tap(screen.findViewById(R.id.rb_face));
				GridView faces = (GridView) find(screen.findViewById(R.id.ll_facechoose), v -> v instanceof GridView).get(0);
				app.expect(() -> faces.getChildCount() > 0 && faces.getChildAt(0).getWidth() > 0, 5000);
				StartSupport.seen(faces.getChildAt(0));
				faces.performItemClick(faces.getChildAt(0), 0, 0);
				assertTrue(input.getText().toString(), input.getText().length() > text.length());
				StartSupport.tap(screen.findViewById(R.id.rb_face));
				emoji = false;
			}
			String sent = input.getText().toString();
			StartSupport.tap(screen.findViewById(R.id.tv_send));
			app.expect(() -> !find(decor, shownComment(text)).isEmpty(), 10000);
			assertEquals(sent, server.store().comments(target).get(0).getString("content"));
		}
		// Scrolled on to its end until no more load, the list holds each comment once.
		ListView list = (ListView) find(decor, v -> v instanceof ListView).get(0);
		for (int shown = -1; shown != list.getCount(); ) {
			shown = list.getCount();
			list.setSelection(shown - 1);
			app.follow(() -> false, 1500);
		}
		List<String> listed = IntStream.range(0, list.getCount()).mapToObj(list::getItemAtPosition)
				.filter(item -> item instanceof Comment).map(item -> ((Comment) item).getContent()).collect(Collectors.toList());
		assertEquals(server.store().comments(target).stream().map(c -> c.getString("content")).collect(Collectors.toList()), listed);
		list.setSelection(0);
		app.follow(() -> false, 300);
		View newest = find(decor, shownComment("二" + tag)).get(0);
		while (newest.findViewById(R.id.tv_del_comment) == null) {
			newest = (View) newest.getParent();
		}
		StartSupport.seen(find(decor, shownComment("一" + tag)).get(0));
		StartSupport.tap(newest.findViewById(R.id.rb_praise));
		app.expect(() -> ((java.util.Set<?>) server.store().comments(target).get(0).get("likers")).size() == 1, 10000);
		View praised = newest;
		app.expect(() -> "1".equals(((TextView) praised.findViewById(R.id.tv_praise_num)).getText().toString()), 5000);
		StartSupport.tap(newest.findViewById(R.id.tv_del_comment));
		app.tapInDialog(R.id.confirm_dialog_confirm);
		app.expect(() -> find(decor, shownComment("二" + tag)).isEmpty(), 10000);
		assertEquals(before + 1, server.store().comments(target).size());
	}

	private static Predicate<View> shownComment(String start) {
		return v -> v.getId() == R.id.tv_program_detail_user_comment && v.isShown()
				&& ((TextView) v).getText().toString().startsWith(start);
	}

	/** A comment screen from its intent, once its list has loaded. */
	private Activity open(Class<? extends Activity> screen, String extra, long id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, id).putExtra("episodeId", 300401L);
		int calls = server.calls().size();
		return app.run(intent, () -> app.current().getClass() == screen && server.calls().size() > calls
				&& app.current().findViewById(R.id.et_sendmessage).getWidth() > 0, 10000);
	}

	@Test
	public void commentsArePostedPraisedAndDeletedOnProgrammesAndVotes() throws Exception {
		server = BackendServer.start();
		AppConfig.API_BASE_URL = server.baseUrl();
		StartSupport.signIn("13800000001", "123456");
		// A neighbour's comments: more than a page of the lists.
		for (int i = 1; i <= 11; i++) {
			StartSupport.post(server, "prog/new_comment", "user_id=1002&prog_id=3004&episode_id=300401&content=邻居的第" + i + "条");
			StartSupport.post(server, "vote/comment", "user_id=1002&subject_id=7&content=邻居的第" + i + "条");
		}
		commentOn(open(ProgramCommentActivity.class, "programId", 3004), "prog:3004:300401", true);
		commentOn(open(NewProgramCommentActivity.class, "programId", 3004), "prog:3004:300401", false);
		commentOn(open(VoteCommentActivity.class, "subjectId", 7), "vote:7", false);
		commentOn(open(NewVoteCommentActivity.class, "subjectId", 7), "vote:7", false);
	}

	@Test
	public void searchSuggestsPlaysAVodOnTvReservesALiveProgrammeAndOpensItsPage() throws Exception {
		withBox();
		Activity home = app.run(WelcomePage.class, showing(HomePageActivity.class, "体育频道"), 30000);
		StartSupport.tap(home.findViewById(R.id.btn_homepage_navi_search));
		Activity search = app.follow(showing(SearchActivity.class, "早间新闻"), 10000);
		StartSupport.type(search.findViewById(R.id.actv_search_box), "家");
		ListView hints = (ListView) search.findViewById(R.id.lv_search_hint_list);
		app.expect(() -> hints.isShown() && withText(hints, "家庭剧场") != null, 10000);
		StartSupport.seen(withText(hints, "家庭剧场"));
		hints.performItemClick(withText(hints, "家庭剧场"), 0, 0);
		View results = search.findViewById(R.id.ssv_search_result);
		app.expect(() -> results.isShown() && withText(results, "预约") != null, 10000);

		GridView episodes = (GridView) search.findViewById(R.id.gv_search_result_vod_first_pro_set);
		StartSupport.seen(episodes.getChildAt(1));
		episodes.performItemClick(episodes.getChildAt(1), 1, 1);
		StartSupport.await(() -> "vod".equals(env.box().getMode()), 10000);
		assertEquals("500302", env.box().getVodParams().get("dataId"));

		View reserve = withText(results, "预约");
		scrollTo(reserve);
		StartSupport.tap(reserve);
		app.expect(() -> "已预约".equals(((TextView) reserve).getText().toString()), 10000);
		assertEquals(1, env.server().store().reservations(1001L).size());

		assertTrue(withText(search.findViewById(R.id.layout_search_history), "家庭剧场") != null);
		StartSupport.tap((View) reserve.getParent());
		assertTrue(app.follow(showing(ProgramInfoOldActivity.class, "已预约"), 10000) instanceof ProgramInfoOldActivity);
		// Back on the search, its clear mark empties the box.
		app.current().finish();
		app.back();
		StartSupport.tap(search.findViewById(R.id.iv_search_clean_input));
		assertEquals("", ((TextView) search.findViewById(R.id.actv_search_box)).getText().toString());
	}
}
