package cn.obdelia.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.obdelia.App;
import cn.obdelia.R;
import cn.obdelia.StartSupport;
import cn.obdelia.activity.ConsumeDetailListActivity;
import cn.obdelia.activity.GuideActivity;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.activity.PersonalUserDetail;
import cn.obdelia.activity.VoteActivity;
import cn.obdelia.activity.VoteNameListActivity;
import cn.obdelia.activity.WelcomePage;
import cn.obdelia.datamodel.Program;

import com.alibaba.fastjson.JSONObject;

import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Votes: the box switched to a channel from the live list, the home screen offers the vote of
 * the programme it shows; a vote, a paid second vote, too few coins; my votes; who voted.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {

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

	/**
	 * Once the home screen shows what the box plays (its status known, so the remote is connected),
	 * the live tab's row of a channel, scrolled to, switches the box with its play mark; then the
	 * popup's 投票.
	 */
	private VoteActivity openVotes(final long channelId, final String channelName) throws Exception {
		final HomePageActivity home = OnDemandTest.openHome(app, env);
		app.expect(new Callable<Boolean>() {
			public Boolean call() {
				return !home.isStateIdle()
						&& !OnDemandTest.find(home.getWindow().getDecorView(), View.class, R.id.layout_homepage_switch_channel).isEmpty();
			}
		}, 10000);
		final View[] shown = new View[1];
		app.expect(new Callable<Boolean>() {
			public Boolean call() {
				// The live tab may put up its list again while it loads, and its other category pages
				// hold lists too: the row is sought in the list on screen now.
				for (View row : OnDemandTest.find(home.getWindow().getDecorView(), View.class, R.id.layout_homepage_switch_channel)) {
					while (!(row.getParent() instanceof AdapterView)) {
						row = (View) row.getParent();
					}
					AdapterView<?> list = (AdapterView<?>) row.getParent();
					Rect onScreen = new Rect();
					if (!list.getGlobalVisibleRect(onScreen) || onScreen.width() != list.getWidth()) {
						continue;
					}
					for (int position = 0; position < list.getCount(); position++) {
						if (list.getItemAtPosition(position) instanceof Program
								&& ((Program) list.getItemAtPosition(position)).getChannelId() == channelId) {
							list.setSelection(position);
						}
					}
					for (int i = 0; i < list.getChildCount(); i++) {
						if (StartSupport.texts(list.getChildAt(i)).contains(channelName)) {
							shown[0] = list.getChildAt(i);
						}
					}
				}
				return shown[0] != null;
			}
		}, 5000);
		StartSupport.touch(shown[0].findViewById(R.id.layout_homepage_switch_channel));
		// The popup about what the box now plays offers its votes: 投票 opens them.
		app.expect(new Callable<Boolean>() {
			public Boolean call() {
				WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
				for (String window : windows.getViewRootNames()) {
					for (View root : OnDemandTest.find(windows.getRootView(window), View.class, R.id.layout_popmenu_root)) {
						if (StartSupport.texts((View) root.getParent()).contains("投票") && root.getHeight() > 0) {
							StartSupport.tap(root);
						}
					}
				}
				return app.current() instanceof VoteActivity;
			}
		}, 20000);
		return (VoteActivity) app.current();
	}

	/** An option (0 the first) of the first vote on the screen, once the votes show it. */
	private View option(final VoteActivity votes, final int index) throws Exception {
		final View[] option = new View[1];
		app.expect(new Callable<Boolean>() {
			public Boolean call() {
				List<View> names = OnDemandTest.find(votes.getWindow().getDecorView(), View.class, R.id.tv_vote_item_name);
				option[0] = names.size() <= index ? null : (View) names.get(index).getParent();
				return option[0] != null && option[0].isAttachedToWindow() && option[0].getWidth() > 0;
			}
		}, 10000);
		return option[0];
	}

	private void awaitText(final Activity activity, final String text) throws Exception {
		app.expect(new Callable<Boolean>() {
			public Boolean call() {
				return StartSupport.texts(activity.getWindow().getDecorView()).contains(text);
			}
		}, 10000);
	}

	/** Votes again on an option, confirming the coins in the dialog. */
	private void voteAgain(View option) throws Exception {
		StartSupport.tap(option);
		app.tapInDialog(R.id.confirm_dialog_confirm);
	}

	/**
	 * A vote for the second option, then another for coins, which the coin ledger screen (Me →
	 * my details → coins) lists.
	 */
	@Test
	public void aVoteThenAnotherForCoins() throws Exception {
		VoteActivity votes = openVotes(202, "湖光卫视");
		View option = option(votes, 1);
		StartSupport.tap(option);
		awaitText(votes, "+1");
		StartSupport.seen(OnDemandTest.find(option, View.class, R.id.tv_vote_item_my_nums).get(0));
		// The result bars show each option's share: a bar of its colour as high as its row.
		View bar = OnDemandTest.find(option, View.class, R.id.iv_vote_item_bg).get(0);
		assertTrue(bar.isShown() && bar.getWidth() > 0 && bar.getHeight() == option.getHeight());
		voteAgain(option);
		awaitText(votes, "+2");
		assertEquals(490, env.server.store().user(1001).getIntValue("rc_amount"));
		final JSONObject paid = env.server.store().coinLedger(1001).get(env.server.store().coinLedger(1001).size() - 1);
		assertEquals(10, paid.getIntValue("amount"));
		assertEquals(490, paid.getIntValue("remain_amount"));

		votes.finish();
		final HomePageActivity home = (HomePageActivity) app.back();
		StartSupport.tab(home, 3);
		app.expect(new Callable<Boolean>() {
			public Boolean call() {
				View title = home.findViewById(R.id.personaltitlelayout);
				return title != null && title.getWidth() > 0;
			}
		}, 5000);
		StartSupport.tap(home.findViewById(R.id.personaltitlelayout));
		final Activity details = app.follow(PersonalUserDetail.class, null);
		app.expect(new Callable<Boolean>() {
			public Boolean call() {
				return details.findViewById(R.id.perinfo_myrtvcoin_layout).getWidth() > 0;
			}
		}, 5000);
		StartSupport.tap(details.findViewById(R.id.perinfo_myrtvcoin_layout));
		final Activity ledger = app.follow(ConsumeDetailListActivity.class, null);
		awaitText(ledger, paid.getString("occur_desc"));
	}

	@Test
	public void tooFewCoinsForAnotherVote() throws Exception {
		env.server.store().user(1001).put("rc_amount", 5);
		StartSupport.signIn("13800000001", "123456");
		VoteActivity votes = openVotes(202, "湖光卫视");
		View option = option(votes, 0);
		StartSupport.tap(option);
		awaitText(votes, "+1");
		voteAgain(option);
		app.expect(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null
						&& StartSupport.texts(ShadowToast.getLatestToast().getView()).contains("阅币余额不足");
			}
		}, 5000);
		assertEquals(1, env.server.calls("prog/vote").size());
		assertEquals(5, env.server.store().user(1001).getIntValue("rc_amount"));
	}

	/** A vote of a user as the app sends it (GET prog/vote). */
	private void vote(long userId, long subjectId, long optionId) throws Exception {
		new URL(env.server.baseUrl() + "prog/vote?user_id=" + userId + "&subject_id=" + subjectId + "&option_id="
				+ optionId).openStream().close();
	}

	/** Me → my votes. */
	private VoteActivity openMyVotes() throws Exception {
		HomePageActivity home = (HomePageActivity) app.run(WelcomePage.class, new Callable<Boolean>() {
			public Boolean call() {
				return app.current() instanceof HomePageActivity;
			}
		}, 30000);
		StartSupport.tab(home, 3);
		app.follow(new Callable<Boolean>() {
			public Boolean call() {
				return app.current().findViewById(R.id.rl_vote_personal) != null
						&& app.current().findViewById(R.id.rl_vote_personal).getWidth() > 0;
			}
		}, 5000);
		StartSupport.tap(home.findViewById(R.id.rl_vote_personal));
		return (VoteActivity) app.follow(new Callable<Boolean>() {
			public Boolean call() {
				return app.current() instanceof VoteActivity;
			}
		}, 10000);
	}

	@Test
	public void myVotes() throws Exception {
		vote(1001, 8001, 80011);
		vote(1001, 8004, 80042);
		vote(1002, 8003, 80031);
		VoteActivity votes = openMyVotes();
		awaitText(votes, "今晚你最喜欢哪个节目？");
		List<String> texts = StartSupport.texts(votes.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.indexOf("你支持哪位家庭成员？") < texts.indexOf("今晚你最喜欢哪个节目？"));
		assertTrue(texts.toString(), !texts.contains("最想看哪部动画？") && texts.contains("+1"));
		for (TextView mine : OnDemandTest.find(votes.getWindow().getDecorView(), TextView.class, R.id.tv_vote_item_my_nums)) {
			if ("+1".equals(mine.getText().toString())) {
				StartSupport.seen(mine);
			}
		}
	}

	@Test
	public void whoVoted() throws Exception {
		vote(1002, 8001, 80012);
		vote(1001, 8001, 80011);
		VoteActivity votes = openMyVotes();
		awaitText(votes, "今晚你最喜欢哪个节目？");
		StartSupport.tap(votes.findViewById(R.id.tv_vote_namelist));
		Activity names = app.follow(new Callable<Boolean>() {
			public Boolean call() {
				return app.current() instanceof VoteNameListActivity;
			}
		}, 10000);
		awaitText(names, "已投给  小品 +1");
		List<String> texts = StartSupport.texts(names.getWindow().getDecorView());
		assertEquals(texts.indexOf("测试用户") + 1, texts.indexOf("已投给  歌舞 +1"));
	}
}
