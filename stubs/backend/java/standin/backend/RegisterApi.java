// Stand-in for the app's backend server (the real one can't be had): the register/* paths.
package standin.backend;

import cn.obdelia.AppConfig;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Accounts: whether a phone number has one (register/is_exist_ph_user), whether a nickname is
 * free (register/name_duplicate), an SMS code to a new phone number (register/send_code, logged in
 * place of the SMS), its check (register/verify_code), the account itself (register/create_user,
 * multipart with an optional avatar "file") and the phone login (register/login); the sign-in
 * with a social platform (register/b_third_login_first, register/b_third_login), binding one to
 * the calling user (register/third_bind, register/third_unbind) and binding a verified phone
 * number (register/bind_phone, register/unbind_phone). Fields are the snake_case names of the
 * app's request getters. Passwords (and the number of register/bind_phone) arrive AES-encrypted
 * with the app's key ({@link #plain}); the store keeps the plain password.
 */
final class RegisterApi {
	/** The social platforms by the app's code (1 QQ, 2 Sina Weibo, 4 WeChat): the prefix of the UserInfo keys. */
	private static final String[] PLATFORMS = { null, "qq", "sina", null, "weixin" };

	private final Store store;

	private RegisterApi(Store store) {
		this.store = store;
	}

	static void install(BackendServer server) {
		RegisterApi api = new RegisterApi(server.store());
		server.route("register/send_code", api::sendCode);
		server.route("register/verify_code", api::verifyCode);
		server.route("register/create_user", api::createUser);
		server.route("register/login", api::login);
		server.route("register/is_exist_ph_user", api::isExistPhUser);
		server.route("register/name_duplicate", api::nameDuplicate);
		server.route("register/b_third_login_first", api::thirdLoginFirst);
		server.route("register/b_third_login", api::thirdLogin);
		server.route("register/third_bind", api::thirdBind);
		server.route("register/third_unbind", api::thirdUnbind);
		server.route("register/bind_phone", api::bindPhone);
		server.route("register/unbind_phone", api::unbindPhone);
	}

	/** What the app encrypted with AESHelper and its key setting (AppConfig.AES_KEY), or null. */
	static String plain(String sent) {
		if (sent == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(AppConfig.AES_KEY.getBytes("UTF-8"), 16), "AES"));
			return new String(cipher.doFinal(Base64.getDecoder().decode(sent)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/** TelMsgRequest{ph_num}: only a number that has no account gets a code. */
	Reply sendCode(Call call) {
		String phNum = call.text("ph_num");
		if (phNum == null) {
			return Reply.fail("请输入手机号");
		}
		if (store.userByPhone(phNum) != null) {
			return Reply.fail("该手机号已注册");
		}
		store.newSmsCode(phNum);
		return Reply.ok(null).message("验证码已发送");
	}

	/** VerifyCodeRequest{ph_num, verify_code}. */
	Reply verifyCode(Call call) {
		String phNum = call.text("ph_num");
		if (phNum == null || !store.verifySmsCode(phNum, call.text("verify_code"))) {
			return Reply.fail("验证码错误");
		}
		JSONObject data = new JSONObject(true);
		data.put("ph_num", phNum);
		return Reply.ok(data);
	}

	/**
	 * CreateUserRequest{nick_name, ph_num, password, invitation_code, gender, birthday, user_src,
	 * file}: needs a phone that passed register/verify_code; answers the new user's UserInfo.
	 */
	Reply createUser(Call call) {
		String phNum = call.text("ph_num");
		String password = plain(call.text("password"));
		String nickName = call.text("nick_name");
		if (phNum == null || password == null || nickName == null) {
			return Reply.fail("请填写完整的注册信息");
		}
		if (store.userByPhone(phNum) != null) {
			return Reply.fail("该手机号已注册");
		}
		if (store.userByNickName(nickName) != null) {
			return Reply.fail("该昵称已被使用");
		}
		if (!store.takeVerifiedPhone(phNum)) {
			return Reply.fail("请先验证手机号");
		}
		JSONObject user = store.addUser(phNum, password, nickName);
		int gender = call.intField("gender", 0);
		if (gender == 1 || gender == 2) {
			user.put("gender", gender);
		}
		if (call.text("birthday") != null) {
			user.put("birthday", call.text("birthday"));
		}
		if (call.text("invitation_code") != null) {
			user.put("invitation_code", call.text("invitation_code"));
		}
		if (call.text("user_src") != null) {
			user.put("user_src", call.text("user_src"));
		}
		PersonalApi.saveAvatar(store, user, call);
		return Reply.ok(store.userInfo(user.getLongValue("user_id")));
	}

	/** CustomLoginRequest{ph_num, password}: answers the user's UserInfo. */
	Reply login(Call call) {
		JSONObject user = store.userByPhone(call.text("ph_num"));
		if (user == null) {
			return Reply.fail("该手机号未注册");
		}
		String password = plain(call.text("password"));
		if (password == null || !password.equals(user.getString("password"))) {
			return Reply.fail("密码错误");
		}
		return Reply.ok(store.userInfo(user.getLongValue("user_id")));
	}

	/** VerificationPhoneNumRequest{ph_num}: data.is_exist_ph_user 1 when a user has this number. */
	Reply isExistPhUser(Call call) {
		JSONObject data = new JSONObject(true);
		data.put("is_exist_ph_user", store.userByPhone(call.text("ph_num")) != null ? 1 : 0);
		return Reply.ok(data);
	}

	/** DuplicateUsernameRequest{nick_name}: data.is_unique 1 when no other user has the name. */
	Reply nameDuplicate(Call call) {
		JSONObject named = store.userByNickName(call.text("nick_name"));
		JSONObject data = new JSONObject(true);
		data.put("is_unique", named == null || named.getLongValue("user_id") == call.longField("user_id", 0) ? 1 : 0);
		return Reply.ok(data);
	}

	/** The user who has bound this platform account, or null. */
	private JSONObject userByThirdParty(String platform, String id) {
		for (JSONObject user : store.users()) {
			if (id != null && id.equals(user.getString(platform + "_bind_id"))) {
				return user;
			}
		}
		return null;
	}

	/** The UserInfo key prefix of the call's third_party, or null for an unknown platform. */
	private static String platform(Call call) {
		int code = call.intField("third_party", 0);
		return code > 0 && code < PLATFORMS.length ? PLATFORMS[code] : null;
	}

	/** ThirdPartyFirstLoginRequest{third_party, third_party_id, access_token}: data.is_first_login 1 for an account no user has. */
	Reply thirdLoginFirst(Call call) {
		String platform = platform(call);
		if (platform == null || call.text("third_party_id") == null) {
			return Reply.fail("第三方帐号信息不完整");
		}
		JSONObject data = new JSONObject(true);
		data.put("is_first_login", userByThirdParty(platform, call.text("third_party_id")) == null ? 1 : 0);
		return Reply.ok(data);
	}

	/**
	 * ThirdPartyLoginRequest{third_party, third_party_id, access_token, nick_name, third_nick_name,
	 * gender, weixin_union_id, invitation_code, user_src, file}: signs in the user of the platform
	 * account, or creates one (login_type the platform) with the chosen nickname, gender and avatar;
	 * answers the UserInfo.
	 */
	Reply thirdLogin(Call call) {
		String platform = platform(call);
		String id = call.text("third_party_id");
		if (platform == null || id == null) {
			return Reply.fail("第三方帐号信息不完整");
		}
		JSONObject user = userByThirdParty(platform, id);
		if (user == null) {
			String nickName = call.text("nick_name");
			if (nickName == null) {
				return Reply.fail("请填写昵称");
			}
			if (store.userByNickName(nickName) != null) {
				return Reply.fail("该昵称已被使用");
			}
			user = store.addUser(null, null, nickName);
			user.put("login_type", call.intField("third_party", 0));
			int gender = call.intField("gender", 0);
			if (gender == 1 || gender == 2) {
				user.put("gender", gender);
			}
			for (String key : new String[] { "invitation_code", "user_src", "weixin_union_id" }) {
				if (call.text(key) != null) {
					user.put(key, call.text(key));
				}
			}
			PersonalApi.saveAvatar(store, user, call);
			bind(user, platform, id, call.text("access_token"), call.text("third_nick_name"));
		} else {
			user.put(platform + "_bind_token", call.text("access_token"));
		}
		return Reply.ok(store.userInfo(user.getLongValue("user_id")));
	}

	private static void bind(JSONObject user, String platform, String id, String token, String name) {
		user.put(platform + "_bind_id", id);
		user.put(platform + "_bind_token", token);
		user.put(platform + "_nick_name", name);
	}

	/** BindThirdPartyRequest{third_party, third_party_id, access_token, disp_nick_name}: binds the account to the calling user. */
	Reply thirdBind(Call call) {
		JSONObject user = store.user(call.longField("user_id", 0));
		String platform = platform(call);
		if (user == null || platform == null || call.text("third_party_id") == null) {
			return Reply.fail("绑定失败");
		}
		JSONObject owner = userByThirdParty(platform, call.text("third_party_id"));
		if (owner != null && owner != user) {
			return Reply.fail("该帐号已绑定其他用户");
		}
		bind(user, platform, call.text("third_party_id"), call.text("access_token"), call.text("disp_nick_name"));
		return Reply.ok(null);
	}

	/** UnBindThirdPartyRequest{third_party}: the platform the user signs in with stays bound. */
	Reply thirdUnbind(Call call) {
		JSONObject user = store.user(call.longField("user_id", 0));
		String platform = platform(call);
		if (user == null || platform == null || user.getString(platform + "_bind_id") == null) {
			return Reply.fail("没有绑定该帐号");
		}
		if (user.getIntValue("login_type") == call.intField("third_party", 0)) {
			return Reply.fail("不能解绑登录帐号");
		}
		for (String key : new String[] { "_bind_id", "_bind_token", "_nick_name" }) {
			user.remove(platform + key);
		}
		return Reply.ok(null);
	}

	/** EditInfoRequest{ph_num (AES)}: binds a number that passed register/verify_code to the calling user. */
	Reply bindPhone(Call call) {
		JSONObject user = store.user(call.longField("user_id", 0));
		String phNum = plain(call.text("ph_num"));
		if (user == null || phNum == null) {
			return Reply.fail("绑定失败");
		}
		if (store.userByPhone(phNum) != null) {
			return Reply.fail("该手机号已注册");
		}
		if (!store.takeVerifiedPhone(phNum)) {
			return Reply.fail("请先验证手机号");
		}
		user.put("ph_num", phNum);
		return Reply.ok(null);
	}

	/** BaseRequest{}: a user who signs in with a platform drops the phone number. */
	Reply unbindPhone(Call call) {
		JSONObject user = store.user(call.longField("user_id", 0));
		if (user == null || user.getString("ph_num") == null) {
			return Reply.fail("没有绑定手机号");
		}
		if (user.getIntValue("login_type") == 0) {
			return Reply.fail("不能解绑登录手机号");
		}
		user.remove("ph_num");
		return Reply.ok(null);
	}
}
