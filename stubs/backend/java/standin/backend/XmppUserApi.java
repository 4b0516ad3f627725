// Stand-in for the app's backend server (the real one can't be had): the set-top box paths.
package standin.backend;

import cn.obdelia.AppConfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Binding the seed's boxes to users and what the box path of the app loads around it: bind by
 * the scanned QR text (xmppuser/addMatchCommon), the user's boxes with the XMPP credentials
 * (xmppuser/allMatchList, and xmppuser/js/matchList for the Jiangsu client), rename
 * (xmppuser/updateMatchCommon), unbind (xmppuser/deleteMatchCommon), a box's bind counts
 * (xmppuser/stbInfo), the user's current box (personal/switch_stb) and the channel table
 * (controller/newest_all_channel).
 * <p>
 * The four M2TVSDK paths answer {@link Reply#sdk}: a numeric code, 1 for success, a message
 * always and a data object on success. Each user's phone has one XMPP account, ph_&lt;user_id&gt;
 * on the box's XMPP domain, with a password made up at its first bind and sent as the app
 * decrypts it (see {@link #encryptPassword}). A bind registers both accounts and pairs them
 * through the server's hooks.
 */
final class XmppUserApi {
	/**
	 * The over-bound picture. The app shows it from its API base + this path (ShowBindErrorTask);
	 * the server serves it under /api/img/.
	 */
	static final String OVERBIND_IMG = "img/stb_overbind.png";
	/** The unbind help page, a path the app appends to its API base (HowToUnbindClickListener). */
	static final String UNBIND_HELP_URL = "help/unbind_stb.html";

	private final BackendServer server;
	private final Store store;

	private XmppUserApi(BackendServer server) {
		this.server = server;
		this.store = server.store();
	}

	static void install(BackendServer server) {
		XmppUserApi api = new XmppUserApi(server);
		server.route("xmppuser/addMatchCommon", api::addMatchCommon);
		server.route("xmppuser/allMatchList", api::allMatchList);
		server.route("xmppuser/js/matchList", api::allMatchList);
		server.route("xmppuser/updateMatchCommon", api::updateMatchCommon);
		server.route("xmppuser/deleteMatchCommon", api::deleteMatchCommon);
		server.route("xmppuser/stbInfo", api::stbInfo);
		server.route("personal/switch_stb", api::switchStb);
		server.route("controller/newest_all_channel", api::allChannels);
	}

	/**
	 * AddStbRequest{code_2d, area_id, device_type}: binds the box whose QR text or TV code (typed
	 * by the user) is code_2d. The binding is in the area the request names (the user's pick when
	 * the code carries areaId=0), else the box's own. Binding a box again answers the same
	 * binding; a box that has max_bind users already answers code 103 with the over-bound
	 * picture's path. data is the BindTvResponse.
	 */
	Reply addMatchCommon(Call call) throws Exception {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.sdk(0, "用户不存在", null);
		}
		JSONObject stb = store.stbByCode(call.text("code_2d"));
		if (stb == null) {
			return Reply.sdk(0, "无效的二维码", null);
		}
		String stbUserId = stb.getString("stb_user_id");
		JSONObject binding = store.binding(userId, stbUserId);
		boolean bound = binding != null;
		if (!bound && store.bindCount(stbUserId) >= stb.getIntValue("max_bind")) {
			return Reply.sdk(103, OVERBIND_IMG, null);
		}
		if (!bound) {
			int areaId = call.intField("area_id", 0);
			binding = new JSONObject(true);
			binding.put("stb_user_id", stbUserId);
			binding.put("stb_xmpp_account", stb.getString("stb_xmpp_account"));
			binding.put("stb_area_id", areaId > 0 ? String.valueOf(areaId) : stb.getString("stb_area_id"));
			binding.put("nick_name", stb.getString("nick_name"));
			binding.put("stb_serial_num", stb.getString("stb_serial_num"));
			binding.put("stb_smart_ca", stb.getString("stb_smart_ca"));
			binding.put("tv_code", stb.getString("tv_code"));
			binding.put("area_type", stb.getString("area_type"));
		}
		String phoneJid = phoneAccount(userId, binding);
		String stbJid = binding.getString("stb_xmpp_account");
		XmppAccounts accounts = server.xmppAccounts();
		if (accounts != null) {
			accounts.register(localPart(phoneJid), store.phoneXmppPassword(userId));
			accounts.register(localPart(stbJid), stb.getString("stb_xmpp_password"));
		}
		XmppPairing pairing = server.xmppPairing();
		if (pairing != null) {
			pairing.pair(stbJid, phoneJid);
		}
		if (!bound) {
			store.addBinding(userId, binding);
		}
		JSONObject data = new JSONObject(true);
		data.put("stb_user_id", stbUserId);
		data.put("stb_xmpp_account", stbJid);
		data.put("stb_area_id", binding.getString("stb_area_id"));
		data.put("ph_user_id", String.valueOf(userId));
		data.put("ph_xmpp_account", phoneJid);
		data.put("ph_xmpp_password", encryptPassword(store.phoneXmppPassword(userId)));
		data.put("stb_serial_num", binding.getString("stb_serial_num"));
		data.put("tv_code", binding.getString("tv_code"));
		data.put("area_type", binding.getString("area_type"));
		return Reply.sdk(1, bound ? "已绑定该机顶盒" : "绑定成功", data);
	}

	/**
	 * StbListRequest{}: data {include_sh, friends_info:[BindedTvResponse]}, the user's boxes
	 * oldest first, each with the phone's XMPP account. include_sh is 1 when one of them is a
	 * Shanghai box (area_type "shanghai", listed by the intelcontrol SDK as well).
	 */
	Reply allMatchList(Call call) throws Exception {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.sdk(0, "用户不存在", null);
		}
		List<JSONObject> bindings = store.bindings(userId);
		JSONArray friends = new JSONArray();
		int includeSh = 0;
		for (JSONObject binding : bindings) {
			JSONObject friend = new JSONObject(true);
			friend.put("stb_user_id", binding.getString("stb_user_id"));
			friend.put("stb_xmpp_account", binding.getString("stb_xmpp_account"));
			friend.put("stb_area_id", binding.getString("stb_area_id"));
			friend.put("nick_name", binding.getString("nick_name"));
			friend.put("ph_user_id", String.valueOf(userId));
			friend.put("ph_xmpp_account", phoneAccount(userId, binding));
			friend.put("ph_xmpp_password", encryptPassword(store.phoneXmppPassword(userId)));
			friend.put("stb_serial_num", binding.getString("stb_serial_num"));
			friend.put("stb_smart_ca", binding.getString("stb_smart_ca"));
			friend.put("tv_code", binding.getString("tv_code"));
			friend.put("area_type", binding.getString("area_type"));
			friends.add(friend);
			if ("shanghai".equals(binding.getString("area_type"))) {
				includeSh = 1;
			}
		}
		JSONObject data = new JSONObject(true);
		data.put("include_sh", includeSh);
		data.put("friends_info", friends);
		return Reply.sdk(1, "ok", data);
	}

	/** UpdateStbRequest{stb_user_id, stb_nickname, area_id}: the user's name for a bound box. */
	Reply updateMatchCommon(Call call) {
		JSONObject binding = store.binding(call.longField("user_id", 0), call.text("stb_user_id"));
		if (binding == null) {
			return Reply.sdk(0, "未绑定该机顶盒", null);
		}
		String nickName = call.text("stb_nickname");
		if (nickName == null) {
			return Reply.sdk(0, "请输入机顶盒名称", null);
		}
		binding.put("nick_name", nickName);
		return Reply.sdk(1, "修改成功", new JSONObject());
	}

	/** DelStbRequest{stb_user_id, area_id}: unbinds the box from the user. */
	Reply deleteMatchCommon(Call call) {
		if (!store.removeBinding(call.longField("user_id", 0), call.text("stb_user_id"))) {
			return Reply.sdk(0, "未绑定该机顶盒", null);
		}
		return Reply.sdk(1, "解绑成功", new JSONObject());
	}

	/**
	 * StbInfoRequest{stb_user_id}: the StbInfoResponse data {currentCount (users who have the box
	 * bound), maxCount (max_bind), stbImgUrl, unbindHelpUrl}.
	 */
	Reply stbInfo(Call call) {
		JSONObject stb = store.stb(call.text("stb_user_id"));
		if (stb == null) {
			return Reply.fail("机顶盒不存在");
		}
		JSONObject data = new JSONObject(true);
		data.put("currentCount", store.bindCount(stb.getString("stb_user_id")));
		data.put("maxCount", stb.getIntValue("max_bind"));
		data.put("stbImgUrl", stb.getString("stb_img"));
		data.put("unbindHelpUrl", UNBIND_HELP_URL);
		return Reply.ok(data);
	}

	/**
	 * SwitchStbRequest{stb_user_id, stb_xmpp_account}: makes a bound box the user's current one;
	 * no stb_user_id (nothing bound on the phone) clears it. The app reads no answer.
	 */
	Reply switchStb(Call call) {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("用户不存在");
		}
		String stbUserId = call.text("stb_user_id");
		if (stbUserId == null) {
			store.setCurrentStb(userId, null);
			return Reply.ok(null);
		}
		JSONObject binding = store.binding(userId, stbUserId);
		if (binding == null) {
			return Reply.fail("未绑定该机顶盒");
		}
		JSONObject current = new JSONObject(true);
		current.put("stb_user_id", stbUserId);
		current.put("stb_xmpp_account", binding.getString("stb_xmpp_account"));
		store.setCurrentStb(userId, current);
		return Reply.ok(null);
	}

	/**
	 * AllChannelRequest{}: the AllChannelResponse data, the seed's categories in order, each
	 * {type_code, type_name, channel_list:[ChannelInfo]} with its channels in the listed order,
	 * after the user's common-use channels {type_code "0", type_name "常用频道"}, which the remote's
	 * channel page shows first.
	 */
	Reply allChannels(Call call) {
		JSONArray channels = store.seed().getJSONArray("channels");
		JSONArray categories = new JSONArray();
		JSONObject common = new JSONObject(true);
		common.put("type_code", "0");
		common.put("type_name", "常用频道");
		common.put("channel_ids", store.favouriteChannels(call.longField("user_id", 0)));
		categories.add(common);
		categories.addAll(store.seed().getJSONArray("channel_categories"));
		JSONArray data = new JSONArray();
		for (int i = 0; i < categories.size(); i++) {
			JSONObject category = categories.getJSONObject(i);
			JSONArray list = new JSONArray();
			JSONArray ids = category.getJSONArray("channel_ids");
			for (int j = 0; j < ids.size(); j++) {
				for (int k = 0; k < channels.size(); k++) {
					if (ids.getString(j).equals(channels.getJSONObject(k).getString("channel_id"))) {
						list.add(channels.getJSONObject(k));
					}
				}
			}
			JSONObject item = new JSONObject(true);
			item.put("type_code", category.getString("type_code"));
			item.put("type_name", category.getString("type_name"));
			item.put("channel_list", list);
			data.add(item);
		}
		return Reply.ok(data);
	}

	/** The user's phone account, ph_&lt;user_id&gt; on the XMPP domain of the bound box. */
	private static String phoneAccount(long userId, JSONObject binding) {
		String stbJid = binding.getString("stb_xmpp_account");
		return "ph_" + userId + stbJid.substring(stbJid.indexOf('@'));
	}

	private static String localPart(String jid) {
		return jid.substring(0, jid.indexOf('@'));
	}

	/**
	 * A phone password as the app's DesDecrypter reads it: DESede/ECB/PKCS5Padding under
	 * AppConfig.DES_KEY, the cipher text in Base64, that text's bytes in hex.
	 */
	static String encryptPassword(String password) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede")
				.generateSecret(new DESedeKeySpec(AppConfig.DES_KEY.getBytes("UTF-8"))));
		byte[] base64 = Base64.getEncoder().encode(cipher.doFinal(password.getBytes("UTF-8")));
		StringBuilder hex = new StringBuilder();
		for (byte b : base64) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
