// Stand-in for the app's backend server (the real one can't be had): the personal/* paths.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

/**
 * The profile of the calling user (user_id, the only identity the app sends): read it
 * (personal/get_info), change it (personal/edit_info) and upload its avatar
 * (personal/upload_img, multipart; the image is then served under /img/). Besides, what the home
 * screen asks about the user: the red dots (personal/is_red_new, personal/friends_isred_update),
 * the pending invitations to watch TV together (personal/friend_view_tv_list and one of them by
 * id, personal/friend_view_invite_info), checking in to a
 * programme of the live list for coins and then for the ticket its setup may give
 * (personal/check_coin) and the phone's push token (personal/bind_device).
 */
final class PersonalApi {
	/** The red dots of the personal tab, as personal/is_red_new names them (kind + "_is_red"). */
	private static final String[] PERSONAL_REDS = { "order", "reserve", "voucher" };

	private final Store store;
	private final Epg epg;
	private final CouponApi coupons;

	private PersonalApi(Store store, CouponApi coupons) {
		this.store = store;
		this.epg = new Epg(store);
		this.coupons = coupons;
	}

	static void install(BackendServer server, CouponApi coupons) {
		PersonalApi api = new PersonalApi(server.store(), coupons);
		server.route("personal/get_info", api::getInfo);
		server.route("personal/edit_info", api::editInfo);
		server.route("personal/upload_img", api::uploadImg);
		server.route("personal/is_red_new", api::isRedNew);
		server.route("personal/friends_isred_update", api::friendsIsredUpdate);
		server.route("personal/friend_view_tv_list", api::friendViewTvList);
		server.route("personal/friend_view_invite_info", api::friendViewTvList);
		server.route("personal/check_coin", api::checkCoin);
		server.route("personal/bind_device", api::bindDevice);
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

	/**
	 * CheckRedRequest{}: the CheckRedResponse data {order_is_red, reserve_is_red, voucher_is_red,
	 * friends_is_red}, 1 for each red dot the user has (see Store#setRed); "red", at the top level
	 * for the home screen, counts the dots of the personal tab (all but friends).
	 */
	Reply isRedNew(Call call) {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("用户不存在");
		}
		JSONObject data = new JSONObject(true);
		int red = 0;
		for (String kind : PERSONAL_REDS) {
			int flag = store.isRed(userId, kind) ? 1 : 0;
			data.put(kind + "_is_red", flag);
			red += flag;
		}
		data.put("friends_is_red", store.isRed(userId, "friends") ? 1 : 0);
		return Reply.ok(data).put("red", red);
	}

	/** BaseRequest{}: the user has opened the friends circle; its red dot goes. */
	Reply friendsIsredUpdate(Call call) {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("用户不存在");
		}
		store.setRed(userId, "friends", false);
		return Reply.ok(null);
	}

	/**
	 * InviteInfoRequest{invite_id}: the InviteINfoResponse data, the invitations to watch TV
	 * together that wait for the user's answer, oldest first (only the one named when invite_id
	 * is given: personal/friend_view_invite_info, which a push of a new invitation makes the
	 * app ask).
	 */
	Reply friendViewTvList(Call call) {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("用户不存在");
		}
		String inviteId = call.text("invite_id");
		JSONArray records = new JSONArray();
		for (JSONObject invite : store.pendingInvites(userId)) {
			if (inviteId == null || inviteId.equals(invite.getString("invite_id"))) {
				records.add(invite);
			}
		}
		return Reply.ok(records);
	}

	/**
	 * CheckCoinRequest{check_type, schedule_id, check_setup_id}: checking in to a programme of the
	 * live list while it is on air (check_type 1) earns the coins of its channel's check-in setup
	 * (seed check_setups; check_setup_id 0, what the programme page sends, stands for the setup of
	 * the programme's channel), once per programme; a repeated check earns nothing more and answers
	 * the first one. data is the CheckCoinInfo {amount (the coins earned), check_type (2 when the
	 * setup gives a ticket not claimed yet, else 0: nothing left to check), check_setup_id}.
	 * check_type 2 then claims the setup's ticket (seed "ticket"): it joins the user's e-coupons
	 * with a code of its own, once per programme, and the answer adds the run of days up to today
	 * on which the user claimed this setup's tickets (had_check_days, con_check_msg), the run the
	 * setup asks for (con_days) and the ticket (ticket_msg, img_url, ticket_id, ticket_code,
	 * ticket_name, ticket_type).
	 */
	Reply checkCoin(Call call) {
		long userId = call.longField("user_id", 0);
		JSONObject user = store.user(userId);
		if (user == null) {
			return Reply.fail("用户不存在");
		}
		int checkType = call.intField("check_type", 0);
		if (checkType != 1 && checkType != 2) {
			return Reply.fail("没有可领取的奖券");
		}
		Epg.Slot slot = epg.bySchedule(call.longField("schedule_id", 0));
		if (slot == null) {
			return Reply.fail("节目不存在");
		}
		JSONObject setup = checkSetup(store, slot.channelId());
		long setupId = call.longField("check_setup_id", 0);
		if (setup == null || setupId != 0 && setup.getLongValue("check_setup_id") != setupId) {
			return Reply.fail("该节目没有签到活动");
		}
		JSONObject check = checkOf(store, userId, slot.scheduleId);
		if (checkType == 2) {
			return claimTicket(userId, setup, check);
		}
		if (check == null) {
			long now = System.currentTimeMillis();
			if (!slot.isOn(now)) {
				return Reply.fail("节目不在播出时间");
			}
			int amount = setup.getIntValue("coin");
			store.addCoins(userId, amount, "看电视签到");
			check = new JSONObject(true);
			check.put("schedule_id", slot.scheduleId);
			check.put("check_setup_id", setup.getLongValue("check_setup_id"));
			check.put("amount", amount);
			check.put("time", now);
			store.addCheck(userId, check);
		}
		JSONObject data = new JSONObject(true);
		data.put("amount", check.getIntValue("amount"));
		data.put("check_type", setup.containsKey("ticket") && !check.containsKey("ticket_id") ? 2 : 0);
		data.put("check_setup_id", check.getLongValue("check_setup_id"));
		return Reply.ok(data);
	}

	/** check_type 2: the setup's ticket for a programme whose coins the user got (see checkCoin). */
	private Reply claimTicket(long userId, JSONObject setup, JSONObject check) {
		JSONObject template = setup.getJSONObject("ticket");
		if (template == null || check == null) {
			return Reply.fail("没有可领取的奖券");
		}
		if (!check.containsKey("ticket_id")) {
			JSONObject ticket = new JSONObject(true);
			ticket.putAll(template);
			ticket.put("ticket_code", setup.getString("check_setup_id") + check.getString("schedule_id") + userId);
			coupons.addTicket(userId, ticket);
			check.put("ticket_id", ticket.getLongValue("ticket_id"));
			check.put("ticket_code", ticket.getString("ticket_code"));
			check.put("ticket_day", LocalDate.now().toString());
		}
		int days = 0;
		while (claimedOn(userId, setup, LocalDate.now().minusDays(days))) {
			days++;
		}
		JSONObject data = new JSONObject(true);
		data.put("amount", 0);
		data.put("check_type", 0);
		data.put("check_setup_id", setup.getLongValue("check_setup_id"));
		data.put("con_days", setup.getIntValue("con_days"));
		data.put("had_check_days", days);
		data.put("con_check_msg", "已连续" + days + "天领取奖券");
		data.put("ticket_msg", "获得" + template.getString("ticket_name"));
		data.put("img_url", template.getString("img_url"));
		data.put("ticket_id", check.getLongValue("ticket_id"));
		data.put("ticket_code", check.getString("ticket_code"));
		data.put("ticket_name", template.getString("ticket_name"));
		data.put("ticket_type", template.getIntValue("rule_type"));
		return Reply.ok(data);
	}

	/** Whether the user claimed a ticket of this setup on that day. */
	private boolean claimedOn(long userId, JSONObject setup, LocalDate day) {
		for (JSONObject check : store.checks(userId)) {
			if (check.getLongValue("check_setup_id") == setup.getLongValue("check_setup_id")
					&& day.toString().equals(check.getString("ticket_day"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * BindDeviceRequest{operate_system_type, operate_system_version, app_version, device_model,
	 * device_token}: the phone the user runs the app on, kept on the user as "device" (push
	 * notifications would go to its token).
	 */
	Reply bindDevice(Call call) {
		JSONObject user = store.user(call.longField("user_id", 0));
		if (user == null) {
			return Reply.fail("用户不存在");
		}
		JSONObject device = new JSONObject(true);
		for (String key : new String[] { "device_token", "device_model", "operate_system_type",
				"operate_system_version", "app_version" }) {
			device.put(key, call.text(key));
		}
		user.put("device", device);
		return Reply.ok(null);
	}

	/** The seed's check-in setup of a channel ({check_setup_id, channel_id, coin}), or null. */
	static JSONObject checkSetup(Store store, String channelId) {
		JSONArray setups = store.seed().getJSONArray("check_setups");
		for (int i = 0; i < setups.size(); i++) {
			if (setups.getJSONObject(i).getString("channel_id").equals(channelId)) {
				return setups.getJSONObject(i);
			}
		}
		return null;
	}

	/** The user's check-in to a programme (schedule id), or null. */
	static JSONObject checkOf(Store store, long userId, long scheduleId) {
		for (JSONObject check : store.checks(userId)) {
			if (check.getLongValue("schedule_id") == scheduleId) {
				return check;
			}
		}
		return null;
	}
}
