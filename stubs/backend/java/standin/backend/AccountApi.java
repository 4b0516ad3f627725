// Stand-in for the app's backend server (the real one can't be had): the account paths beside register/*.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The rest of a user's account: the password reset by SMS code (findaccount/send_code,
 * findaccount/verify_code, findaccount/change_password), the password change
 * (personal/change_password), logout (personal/logout), feedback (system/feedback, logged), the
 * unread messages (personal/unread: replies to the user's comments, from the seed's account_news)
 * and the pages of the seed's account_pages under the API base (help.html, agreement_js.html).
 * Passwords arrive AES-encrypted (see RegisterApi#plain).
 */
final class AccountApi {
	private final Store store;
	private final Set<String> readNews = new HashSet<String>();

	private AccountApi(Store store) {
		this.store = store;
	}

	static void install(BackendServer server) {
		AccountApi api = new AccountApi(server.store());
		server.route("findaccount/send_code", api::sendCode);
		server.route("findaccount/verify_code", api::verifyCode);
		server.route("findaccount/change_password", api::resetPassword);
		server.route("personal/change_password", api::changePassword);
		server.route("personal/logout", api::logout);
		server.route("system/feedback", api::feedback);
		server.route("personal/unread", api::unread);
		for (final Map.Entry<String, Object> page : server.store().seed().getJSONObject("account_pages").entrySet()) {
			server.route(page.getKey(), call -> Reply.raw("text/html; charset=utf-8", ((String) page.getValue()).getBytes("UTF-8")));
		}
	}

	/** TelMsgRequest{ph_num}: only a number that has an account gets a code. */
	Reply sendCode(Call call) {
		String phNum = call.text("ph_num");
		if (store.userByPhone(phNum) == null) {
			return Reply.fail("该手机号未注册");
		}
		store.newSmsCode(phNum);
		return Reply.ok(null).message("验证码已发送");
	}

	/** VerifyCodeRequest{ph_num, verify_code}: data is the UserIdModel {user_id} of the number. */
	Reply verifyCode(Call call) {
		JSONObject user = store.userByPhone(call.text("ph_num"));
		if (user == null || !store.verifySmsCode(call.text("ph_num"), call.text("verify_code"))) {
			return Reply.fail("验证码错误");
		}
		JSONObject data = new JSONObject(true);
		data.put("user_id", user.getLongValue("user_id"));
		return Reply.ok(data);
	}

	/** FindAccountRequest{ph_num, verify_code, new_password}: needs a number that passed findaccount/verify_code. */
	Reply resetPassword(Call call) {
		JSONObject user = store.userByPhone(call.text("ph_num"));
		String password = RegisterApi.plain(call.text("new_password"));
		if (user == null || password == null) {
			return Reply.fail("该手机号未注册");
		}
		if (!store.takeVerifiedPhone(call.text("ph_num"))) {
			return Reply.fail("请先验证手机号");
		}
		user.put("password", password);
		return Reply.ok(null);
	}

	/** ChangePassRequest{old_password, new_password}. */
	Reply changePassword(Call call) {
		JSONObject user = store.user(call.longField("user_id", 0));
		String password = RegisterApi.plain(call.text("new_password"));
		if (user == null || password == null) {
			return Reply.fail("用户不存在");
		}
		if (!String.valueOf(user.getString("password")).equals(RegisterApi.plain(call.text("old_password")))) {
			return Reply.fail("原密码错误");
		}
		user.put("password", password);
		return Reply.ok(null);
	}

	/** UnBindDeviceRequest{device_token}: the phone no longer gets the user's push notifications. */
	Reply logout(Call call) {
		JSONObject user = store.user(call.longField("user_id", 0));
		if (user == null) {
			return Reply.fail("用户不存在");
		}
		user.remove("device");
		return Reply.ok(null);
	}

	/** FeedBackRequest{content, contact, cur_version, app_type}. */
	Reply feedback(Call call) {
		if (call.text("content") == null) {
			return Reply.fail("请输入反馈内容");
		}
		System.out.println("[backend] feedback from user " + call.text("user_id") + ": " + call.text("content"));
		return Reply.ok(null).message("我们会尽快处理");
	}

	/**
	 * UnReadNewsRequest{last_message_id, page_size}: data is an array of MyNewsData (the app's
	 * ApiClient hands a haxor handler the envelope's data), the user's unread messages older than
	 * last_message_id ("0": the newest), newest first; they are read from then on.
	 */
	Reply unread(Call call) throws Exception {
		long userId = call.longField("user_id", 0);
		long last = call.longField("last_message_id", 0);
		JSONArray news = store.seed().getJSONArray("account_news");
		JSONArray page = new JSONArray();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		for (int i = news.size() - 1; i >= 0 && page.size() < call.intField("page_size", 10); i--) {
			JSONObject message = news.getJSONObject(i);
			long id = message.getLongValue("message_id");
			if (message.getLongValue("user_id") == userId && (last == 0 || id < last) && readNews.add(String.valueOf(id))) {
				JSONObject item = new JSONObject(true);
				item.putAll(message);
				item.put("time_display", format.parse(message.getString("time")).getTime());
				page.add(item);
			}
		}
		return Reply.ok(page);
	}
}
