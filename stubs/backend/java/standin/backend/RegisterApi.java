// Stand-in for the app's backend server (the real one can't be had): the register/* paths.
package standin.backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Accounts: an SMS code to a new phone number (register/send_code, logged in place of the SMS),
 * its check (register/verify_code), the account itself (register/create_user, multipart with an
 * optional avatar "file") and the phone login (register/login). Fields are the snake_case names of
 * the app's request getters. The password arrives AES-encrypted and is kept and compared as an
 * opaque credential.
 */
final class RegisterApi {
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
		String password = call.text("password");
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
		String password = call.text("password");
		if (password == null || !password.equals(user.getString("password"))) {
			return Reply.fail("密码错误");
		}
		return Reply.ok(store.userInfo(user.getLongValue("user_id")));
	}
}
