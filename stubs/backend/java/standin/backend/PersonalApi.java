// Stand-in for the app's backend server (the real one can't be had): the personal/* paths.
package standin.backend;

import com.alibaba.fastjson.JSONObject;

/**
 * The profile of the calling user (user_id, the only identity the app sends): read it
 * (personal/get_info), change it (personal/edit_info) and upload its avatar
 * (personal/upload_img, multipart; the image is then served under /img/).
 */
final class PersonalApi {
	private final Store store;

	private PersonalApi(Store store) {
		this.store = store;
	}

	static void install(BackendServer server) {
		PersonalApi api = new PersonalApi(server.store());
		server.route("personal/get_info", api::getInfo);
		server.route("personal/edit_info", api::editInfo);
		server.route("personal/upload_img", api::uploadImg);
	}

	/** PersonalInfoRequest{}: the UserInfo under "data". */
	Reply getInfo(Call call) {
		JSONObject info = store.userInfo(call.longField("user_id", 0));
		if (info == null) {
			return Reply.fail("用户不存在");
		}
		return Reply.ok(info);
	}

	/**
	 * EditInfoRequest{ph_num, birthday, gender, nick_name}: each caller sets only what it changes,
	 * so empty fields and gender 0 (the int's default) leave the stored value alone.
	 */
	Reply editInfo(Call call) {
		JSONObject user = store.user(call.longField("user_id", 0));
		if (user == null) {
			return Reply.fail("用户不存在");
		}
		String nickName = call.text("nick_name");
		String phNum = call.text("ph_num");
		JSONObject named = store.userByNickName(nickName);
		if (named != null && named != user) {
			return Reply.fail("该昵称已被使用");
		}
		JSONObject phoned = store.userByPhone(phNum);
		if (phoned != null && phoned != user) {
			return Reply.fail("该手机号已被使用");
		}
		if (nickName != null) {
			user.put("nick_name", nickName);
		}
		if (phNum != null) {
			user.put("ph_num", phNum);
		}
		int gender = call.intField("gender", 0);
		if (gender == 1 || gender == 2) {
			user.put("gender", gender);
		}
		if (call.text("birthday") != null) {
			user.put("birthday", call.text("birthday"));
		}
		return Reply.ok(null);
	}

	/** UploadImgRequest{file}: stores the avatar and answers its URLs. */
	Reply uploadImg(Call call) {
		JSONObject user = store.user(call.longField("user_id", 0));
		if (user == null) {
			return Reply.fail("用户不存在");
		}
		if (!saveAvatar(store, user, call)) {
			return Reply.fail("没有收到图片");
		}
		JSONObject data = new JSONObject(true);
		data.put("img_url", user.getString("img_url"));
		data.put("img_url_s", user.getString("img_url_s"));
		return Reply.ok(data);
	}

	/**
	 * Keeps the call's image (the part "file", else its first file part) as the user's avatar:
	 * img_url and img_url_s both point at it. False when the call carries no file.
	 */
	static boolean saveAvatar(Store store, JSONObject user, Call call) {
		String part = "file";
		if (call.file(part) == null) {
			if (call.files().isEmpty()) {
				return false;
			}
			part = call.files().keySet().iterator().next();
		}
		if (call.file(part).length == 0) {
			return false;
		}
		String fileName = call.fileName(part);
		String ext = fileName != null && fileName.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
		String url = store.putImage("avatar_" + user.getLongValue("user_id"), ext, call.file(part));
		user.put("img_url", url);
		user.put("img_url_s", url);
		return true;
	}
}
