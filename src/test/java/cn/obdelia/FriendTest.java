package cn.obdelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.obdelia.activity.FriendAddSubActivity;
import cn.obdelia.activity.FriendContractsActivity;
import cn.obdelia.activity.FriendDetailActivity;
import cn.obdelia.activity.FriendInviteViewTVActivity;
import cn.obdelia.activity.FriendRemarkActivity;
import cn.obdelia.activity.FriendSettingActivity;
import cn.obdelia.activity.FriendsCircleActivity;
import cn.obdelia.activity.GuideActivity;
import cn.obdelia.activity.HomePageActivity;
import cn.obdelia.activity.InviteFriendsActivity;
import cn.obdelia.activity.MyFriendlListActivity;
import cn.obdelia.activity.NewInviteFriendsActivity;
import cn.obdelia.activity.RequestPrivilegeActivity;
import cn.obdelia.activity.WelcomePage;
import cn.obdelia.remote.RemoteTestSupport;
import cn.obdelia.util.ChannelManager;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/**
 * The friends circle from the start: the invite code that opens it, the phone's contacts matched
 * with the users, a user found, asked and accepted, a friend's remark and deletion, and an
 * invitation to watch what the box plays.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {

	private BackendServer server;
	private RemoteTestSupport standIns;
	private final StartSupport app = new StartSupport();

	/** The phone's address book: 小明 uses the app, 王五 does not. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "小明", "138 0000 0002" });
			cursor.addRow(new Object[] { "王五", "13700000000" });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		App.getPreferences().setGuideVersion(GuideActivity.GUIDE_VERSION);
		App.getPreferences().setGuideMian(false);
		// The preferences outlive a test; the circle is closed to a new user.
		App.getPreferences().saveBoolean("hasAuthority", false);
		ChannelManager.getInstance().resetChannels();
	}

	@After
	public void tearDown() {
		app.close();
		if (standIns != null) {
			standIns.stop();
		} else {
			server.stop();
		}
	}

	private void startServer() throws Exception {
		server = BackendServer.start();
		AppConfig.API_BASE_URL = server.baseUrl();
	}

	private HomePageActivity home() throws Exception {
		return (HomePageActivity) app.run(WelcomePage.class, new Callable<Boolean>() {
			public Boolean call() {
				return app.current() instanceof HomePageActivity && ChannelManager.getInstance().hasChannels();
			}
		}, 30000);
	}

	/** Opens the Find tab's friends circle row. */
	private void openCircle(final HomePageActivity home) throws Exception {
		StartSupport.tab(home, 2);
		app.follow(() -> home.findViewById(R.id.rl_friends_circle) != null && home.findViewById(R.id.rl_friends_circle).isShown(), 5000);
		StartSupport.tap(home.findViewById(R.id.rl_friends_circle));
	}
	private Callable<Boolean> shows(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return texts(app.current()).contains(text);
			}
		};
	}

	private static List<String> texts(Activity activity) {
		return StartSupport.texts(activity.getWindow().getDecorView());
	}

	private Intent intent(Class<? extends Activity> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	/** Users 1001 and 1002 become friends as their apps make them. */
	private void befriend() throws Exception {
		StartSupport.post(server, "personal/friend_add", "user_id=1001&friend_id=1002");
		StartSupport.post(server, "personal/friend_relation_result", "user_id=1002&friend_id=1001&status=3");
	}

	/** The row of the list whose texts hold text. */
	private static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (StartSupport.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void anotherUsersInviteCodeOpensTheCircle() throws Exception {
		startServer();
		StartSupport.signIn("13800000002", "654321");
		openCircle(home());
		Activity request = app.follow(RequestPrivilegeActivity.class, null);
		StartSupport.tap(request.findViewById(R.id.btn_request_privilege_submit));
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.framework_messege_tv);
		assertEquals("请输入邀请码", toast.getText().toString());
		assertEquals(0, server.calls("personal/friend_authority").size());
		StartSupport.type(request.findViewById(R.id.et_request_privilege_code), "ys rt");
		StartSupport.tap(request.findViewById(R.id.btn_request_privilege_submit));
		Activity circle = app.follow(FriendsCircleActivity.class, () -> !server.calls("personal/friends").isEmpty());
		assertTrue(App.getPreferences().getBoolean("hasAuthority", false));

		StartSupport.signIn("13800000001", "123456");
		Activity invite = app.run(intent(InviteFriendsActivity.class), shows("YSRT"), 10000);
		assertEquals("1", ((TextView) invite.findViewById(R.id.tv_invite_friends_num)).getText().toString());
		StartSupport.seen(invite.findViewById(R.id.tv_invite_friends_num));
	}

	@Test
	public void theContactsAreMatchedWithTheUsersAndTheCodeRowShowsTheCode() throws Exception {
		startServer();
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		StartSupport.signIn("13800000001", "123456");
		App.getPreferences().saveBoolean("hasAuthority", true);
		openCircle(home());
		StartSupport.tap(app.follow(FriendsCircleActivity.class, null).findViewById(R.id.btn_friends_circle_add));
		final Activity contacts = app.follow(FriendContractsActivity.class, shows("悦播:小明"));
		ListView list = (ListView) contacts.findViewById(R.id.lv_contacts);
		assertEquals(1, list.getChildCount());
		StartSupport.tap(row(list, "小明").findViewById(R.id.btn_contacts_status));
		app.follow(() -> !server.calls("personal/friend_add").isEmpty(), 5000);
		assertEquals("1002", server.calls("personal/friend_add").get(0).text("friend_id"));
		app.follow(shows("等待验证"), 5000);
		assertTrue(texts(contacts).contains("等待验证"));

		StartSupport.tap(contacts.findViewById(R.id.rl_invite_code));
		app.follow(NewInviteFriendsActivity.class, shows("YSRT"));
	}

	@Test
	public void aUserFoundAskedAndAcceptedIsInBothCircles() throws Exception {
		startServer();
		StartSupport.signIn("13800000001", "123456");
		Activity search = app.run(intent(FriendAddSubActivity.class), () -> true, 0);
		StartSupport.type(search.findViewById(R.id.et_friend_add_sub), "13800000002");
		StartSupport.tap(search.findViewById(R.id.btn_friend_add_sub_search));
		Activity detail = app.follow(FriendDetailActivity.class, shows("添加"));
		assertTrue(texts(detail).contains("小明"));
		StartSupport.tap(detail.findViewById(R.id.btn_friend_detail_invite));
		app.follow(FriendDetailActivity.class, shows("等待验证"));

		String code = server.store().seed().getJSONArray("stbs").getJSONObject(0).getString("code_2d");
		StartSupport.post(server, "xmppuser/addMatchCommon", "user_id=1001&code_2d=" + URLEncoder.encode(code, "UTF-8"));
		server.store().setBoxPlaying(stb -> "80001".equals(stb) ? "102" : null);
		StartSupport.signIn("13800000002", "654321");
		App.getPreferences().saveBoolean("hasAuthority", true);
		HomePageActivity home = home();
		StartSupport.tab(home, 2);
		app.follow(() -> home.findViewById(R.id.iv_red_friends_circle) != null && home.findViewById(R.id.iv_red_friends_circle).isShown(), 10000);
		assertEquals(View.VISIBLE, home.findViewById(R.id.iv_red_friends_circle).getVisibility());
		openCircle(home);
		final Activity circle = app.follow(FriendsCircleActivity.class, shows("请求添加您为好友"));
		ListView list = (ListView) circle.findViewById(R.id.lv_friends_circle);
		StartSupport.tap(row(list, "测试用户").findViewById(R.id.bt_invite));
		app.follow(shows("正在看"), 10000);
		List<String> texts = texts(circle);
		assertTrue(texts.toString(), texts.contains("我的好友") && texts.contains("财经频道") && !texts.contains("新朋友"));

		StartSupport.signIn("13800000001", "123456");
		app.run(intent(MyFriendlListActivity.class), shows("小明"), 10000);
	}

	/** The user who was asked finds the asker by number and accepts on the detail page. */
	@Test
	public void anAskerFoundIsAcceptedOnTheDetailPage() throws Exception {
		startServer();
		StartSupport.post(server, "personal/friend_add", "user_id=1001&friend_id=1002");
		StartSupport.signIn("13800000002", "654321");
		Activity search = app.run(intent(FriendAddSubActivity.class), () -> true, 0);
		StartSupport.type(search.findViewById(R.id.et_friend_add_sub), "13800000001");
		StartSupport.tap(search.findViewById(R.id.btn_friend_add_sub_search));
		Activity detail = app.follow(FriendDetailActivity.class, shows("接受"));
		StartSupport.tap(detail.findViewById(R.id.btn_friend_detail_invite));
		app.follow(() -> !texts(detail).contains("接受"), 10000);
		assertTrue(StartSupport.post(server, "personal/friend_info", "user_id=1002&ph_num=1001").contains("\"is_friend\":3"));
	}

	@Test
	public void aFriendIsRenamedAndDeleted() throws Exception {
		startServer();
		befriend();
		StartSupport.signIn("13800000001", "123456");
		Activity search = app.run(intent(FriendAddSubActivity.class), () -> true, 0);
		StartSupport.type(search.findViewById(R.id.et_friend_add_sub), "1002");
		StartSupport.tap(search.findViewById(R.id.btn_friend_add_sub_search));
		final Activity detail = app.follow(FriendDetailActivity.class, shows("小明"));

		StartSupport.tap(detail.findViewById(R.id.navigation_right_text));
		StartSupport.tap(app.follow(FriendSettingActivity.class, null).findViewById(R.id.tv_friend_detail_alter_name));
		final Activity remark = app.follow(FriendRemarkActivity.class, null);
		StartSupport.type(remark.findViewById(R.id.et_friend_remark), "老同学");
		StartSupport.tap(remark.findViewById(R.id.btn_friend_detail_alter_name));
		app.follow(() -> remark.isFinishing(), 10000);
		app.back();
		app.back();
		assertTrue(texts(detail).toString(), texts(detail).contains("老同学") && texts(detail).contains("昵称:小明"));
		assertTrue(StartSupport.post(server, "personal/friend_info", "user_id=1001&ph_num=1002").contains("\"remark_name\":\"老同学\""));

		StartSupport.tap(detail.findViewById(R.id.navigation_right_text));
		StartSupport.tap(app.follow(FriendSettingActivity.class, null).findViewById(R.id.btn_friend_detail_delete));
		app.tapInDialog(R.id.confirm_dialog_confirm);
		app.follow(() -> app.current().isFinishing(), 10000);
		app.back();
		assertTrue(detail.isFinishing());
		assertTrue(StartSupport.post(server, "personal/friends", "user_id=1001").contains("\"data\":[]"));
	}

	@Test
	public void aFriendIsInvitedToWatchTheChannelTheBoxPlays() throws Exception {
		standIns = new RemoteTestSupport();
		standIns.bindAndConnect();
		server = standIns.server;
		befriend();
		Activity detail = app.run(intent(FriendDetailActivity.class).putExtra("friendId", 1002L).putExtra("isPlaySetting", 1),
				shows("邀请TA看电视"), 10000);
		// With the box-play setting on, the more button shows beside 设置, not over it.
		Rect more = new Rect();
		Rect settings = new Rect();
		StartSupport.seen(detail.findViewById(R.id.navigation_right_button));
		StartSupport.seen(detail.findViewById(R.id.navigation_right_text));
		detail.findViewById(R.id.navigation_right_button).getGlobalVisibleRect(more);
		detail.findViewById(R.id.navigation_right_text).getGlobalVisibleRect(settings);
		assertFalse(Rect.intersects(more, settings));
		StartSupport.tap(detail.findViewById(R.id.btn_friend_detail_invite));
		final Activity invite = app.follow(FriendInviteViewTVActivity.class,
				() -> app.current().findViewById(R.id.ll_friend_invite_status) != null && app.current().findViewById(R.id.ll_friend_invite_status).isShown());
		String playing = ChannelManager.getInstance().getChannelByServiceId(
				ChannelManager.getInstance().getServiceIdFromHd(standIns.box.getServiceId())).getChannelId();
		StartSupport.tap(invite.findViewById(R.id.ll_friend_invite_status));
		app.tapInDialog(R.id.confirm_dialog_confirm);
		app.follow(() -> invite.isFinishing(), 10000);
		List<JSONObject> invites = server.store().pendingInvites(1002);
		assertEquals(1, invites.size());
		assertEquals(playing, invites.get(0).getString("chan_id"));
		assertEquals(1001, invites.get(0).getLongValue("user_id"));
	}
}
