// Stand-in for the app's backend server (the real one can't be had): friends, invite codes and invitations to watch together.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The friends circle. Between two users the relation is a status as each of them sees it, the
 * codes of the app's contacts and circle lists: 0 not a user, 1 a user and no friend, 2 asked and
 * waiting, 3 friends, 4 asked and refused (still "waiting" to the asker), 7 asked by the other.
 * Asking (personal/friend_add) lights the other's "friends" red dot; asking someone who asked
 * first makes friends at once. Answers: personal/friend_relation_result (3 accept, 4 refuse);
 * personal/friend_delete ends a friendship, personal/remark names a friend.
 * Lists: personal/friends (requests and friends for the circle), personal/userfriends (friends a
 * page at a time), personal/friend_status (the relations of the phone's contacts, by number),
 * personal/friend_info (a user found by phone number or id) and personal/stb_status (what the
 * user's box plays, see {@link Store#setBoxPlaying}). Each user has an invite code
 * (personal/invite_code); another user's code opens the circle (personal/friend_authority).
 * personal/friend_view_tv invites a friend to watch a channel ({@link Store#addInvite}), with
 * the programme it shows from mainpage/cur_progs_by_channel.
 */
final class FriendApi {
	private final Store store;
	private final Epg epg;
	/** viewer's user id to other user's id to the status the viewer sees, where it is not 1. */
	private final Map<Long, Map<Long, Integer>> relations = new HashMap<Long, Map<Long, Integer>>();
	/** user id to friend's id to the user's remark name for the friend. */
	private final Map<Long, Map<Long, String>> remarks = new HashMap<Long, Map<Long, String>>();
	/** Users with the circle opened, to the user whose invite code opened it. */
	private final Map<Long, Long> invitedBy = new HashMap<Long, Long>();
	private int lastInviteId;

	private FriendApi(Store store) {
		this.store = store;
		this.epg = new Epg(store);
	}

	static void install(BackendServer server) {
		FriendApi api = new FriendApi(server.store());
		server.route("personal/invite_code", api::inviteCode);
		server.route("personal/friend_authority", api::friendAuthority);
		server.route("personal/friends", api::friends);
		server.route("personal/userfriends", api::userFriends);
		server.route("personal/friend_status", api::friendStatus);
		server.route("personal/friend_info", api::friendInfo);
		server.route("personal/friend_add", api::friendAdd);
		server.route("personal/friend_relation_result", api::friendRelationResult);
		server.route("personal/friend_delete", api::friendDelete);
		server.route("personal/remark", api::remark);
		server.route("personal/stb_status", api::stbStatus);
		server.route("personal/friend_view_tv", api::friendViewTv);
		server.route("mainpage/cur_progs_by_channel", api::curProgsByChannel);
	}

	/** The status a user sees for another one. */
	private int relation(long viewer, long other) {
		if (store.user(other) == null) {
			return 0;
		}
		Integer status = relations.containsKey(viewer) ? relations.get(viewer).get(other) : null;
		return status == null ? 1 : status;
	}

	private void relate(long viewer, long other, int status) {
		if (!relations.containsKey(viewer)) {
			relations.put(viewer, new HashMap<Long, Integer>());
		}
		relations.get(viewer).put(other, status);
	}

	/** A user's invite code, made from the user id. */
	private static String codeOf(long userId) {
		return "YS" + Long.toString(userId, 36).toUpperCase();
	}

	/** BaseRequest{}: the InviteModel {code, all_friends (who opened the circle with it), messages, tip}. */
	Reply inviteCode(Call call) {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("用户不存在");
		}
		int count = 0;
		for (Long inviter : invitedBy.values()) {
			count += inviter == userId ? 1 : 0;
		}
		String code = codeOf(userId);
		JSONObject data = new JSONObject(true);
		data.put("code", code);
		data.put("all_friends", count);
		JSONArray messages = new JSONArray();
		messages.add("把邀请码 " + code + " 发给好友");
		messages.add("好友在“发现 - 好友圈”输入邀请码即可开通好友圈");
		data.put("messages", messages);
		data.put("tip", "已有" + count + "位好友使用了你的邀请码");
		return Reply.ok(data);
	}

	/** MyFriendsRequest{invite}: another user's invite code opens the circle for the caller. */
	Reply friendAuthority(Call call) {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("用户不存在");
		}
		for (JSONObject user : store.users()) {
			long owner = user.getLongValue("user_id");
			if (codeOf(owner).equals(call.text("invite"))) {
				if (owner == userId) {
					return Reply.fail("不能使用自己的邀请码");
				}
				if (!invitedBy.containsKey(userId)) {
					invitedBy.put(userId, owner);
				}
				return Reply.ok(null);
			}
		}
		return Reply.fail("邀请码不正确");
	}

	/** A user as the app's Friend: {user_id, user_name, status, mobile, img_url, img_url_s}. */
	private JSONObject friend(long viewer, JSONObject user) {
		JSONObject friend = new JSONObject(true);
		friend.put("user_id", user.getLongValue("user_id"));
		friend.put("user_name", user.getString("nick_name"));
		friend.put("status", relation(viewer, user.getLongValue("user_id")));
		friend.put("mobile", user.getString("ph_num"));
		friend.put("img_url", user.getString("img_url"));
		friend.put("img_url_s", user.getString("img_url_s"));
		return friend;
	}

	/** BaseRequest{}: the requests to the user (status 7), then the user's friends (status 3). */
	Reply friends(Call call) {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("用户不存在");
		}
		JSONArray list = new JSONArray();
		for (int status : new int[] { 7, 3 }) {
			for (JSONObject user : store.users()) {
				if (relation(userId, user.getLongValue("user_id")) == status) {
					list.add(friend(userId, user));
				}
			}
		}
		return Reply.ok(list);
	}

	/**
	 * MyFriendlListRequest{last_id, page_size}: the user's friends by id, page_size of them after
	 * the id last_id, as data {friends: [MyFriendDetail {id, nickname, img_url_s, rcnum, bind}]}.
	 */
	Reply userFriends(Call call) {
		long userId = call.longField("user_id", 0);
		long lastId = call.longField("last_id", 0);
		int pageSize = call.intField("page_size", 10);
		JSONArray page = new JSONArray();
		boolean more = false;
		for (JSONObject user : store.users()) {
			long id = user.getLongValue("user_id");
			if (id <= lastId || relation(userId, id) != 3) {
				continue;
			}
			if (page.size() == pageSize) {
				more = true;
				break;
			}
			JSONObject friend = new JSONObject(true);
			friend.put("id", id);
			friend.put("nickname", user.getString("nick_name"));
			friend.put("img_url_s", user.getString("img_url_s"));
			friend.put("rcnum", user.getIntValue("rc_amount"));
			friend.put("bind", store.bindings(id).isEmpty() ? "0" : "1");
			page.add(friend);
		}
		JSONObject data = new JSONObject(true);
		data.put("friends", page);
		return Reply.ok(data).hasMore(more);
	}

	/** InquiryFriendStatusRequest{mobiles}: a Friend for each of the numbers that is another user's. */
	Reply friendStatus(Call call) {
		long userId = call.longField("user_id", 0);
		JSONArray list = new JSONArray();
		for (String mobile : String.valueOf(call.text("mobiles")).split(",")) {
			JSONObject user = store.userByPhone(mobile.trim());
			if (user != null && user.getLongValue("user_id") != userId) {
				list.add(friend(userId, user));
			}
		}
		return Reply.ok(list);
	}

	/**
	 * FriendInfoRequest{ph_num}: the user with this phone number, else with this id, as the app's
	 * FriendInfo {readtv_id, nick_name, remark_name, coin, service_provider (the area of the user's
	 * box), is_friend (the relation the caller sees), img_url_l}.
	 */
	Reply friendInfo(Call call) {
		long userId = call.longField("user_id", 0);
		JSONObject user = store.userByPhone(call.text("ph_num"));
		if (user == null) {
			user = store.user(call.longField("ph_num", 0));
		}
		if (user == null) {
			return Reply.fail("该用户不存在");
		}
		long id = user.getLongValue("user_id");
		JSONObject info = new JSONObject(true);
		info.put("readtv_id", id);
		info.put("nick_name", user.getString("nick_name"));
		info.put("remark_name", remarks.containsKey(userId) ? remarks.get(userId).get(id) : null);
		info.put("coin", user.getIntValue("rc_amount"));
		JSONObject stb = stbOf(id);
		info.put("service_provider", stb == null ? null : areaName(stb.getString("stb_area_id")));
		info.put("is_friend", relation(userId, id));
		info.put("img_url_l", user.getString("img_url"));
		return Reply.ok(info);
	}

	/** FriendAddRequest{friend_id}: asks to be friends, or accepts when the other asked first. */
	Reply friendAdd(Call call) {
		long userId = call.longField("user_id", 0);
		long friendId = call.longField("friend_id", 0);
		if (store.user(userId) == null || store.user(friendId) == null || userId == friendId) {
			return Reply.fail("该用户不存在");
		}
		int status = relation(userId, friendId);
		if (status == 3) {
			return Reply.fail("你们已经是好友了");
		}
		if (status == 7) {
			relate(userId, friendId, 3);
			relate(friendId, userId, 3);
		} else {
			relate(userId, friendId, 2);
			relate(friendId, userId, 7);
			store.setRed(friendId, "friends", true);
		}
		return Reply.ok(null);
	}

	/** FriendApplyRequest{friend_id, status}: answers the friend's request, 3 accepting, 4 refusing. */
	Reply friendRelationResult(Call call) {
		long userId = call.longField("user_id", 0);
		long friendId = call.longField("friend_id", 0);
		int answer = call.intField("status", 0);
		if (relation(userId, friendId) != 7 || (answer != 3 && answer != 4)) {
			return Reply.fail("没有该好友请求");
		}
		relate(userId, friendId, answer == 3 ? 3 : 1);
		relate(friendId, userId, answer);
		return Reply.ok(null);
	}

	/** FriendApplyRequest{friend_id}: ends a friendship, for both, with the remarks. */
	Reply friendDelete(Call call) {
		long userId = call.longField("user_id", 0);
		long friendId = call.longField("friend_id", 0);
		if (relation(userId, friendId) != 3) {
			return Reply.fail("你们还不是好友");
		}
		relate(userId, friendId, 1);
		relate(friendId, userId, 1);
		for (long[] pair : new long[][] { { userId, friendId }, { friendId, userId } }) {
			if (remarks.containsKey(pair[0])) {
				remarks.get(pair[0]).remove(pair[1]);
			}
		}
		return Reply.ok(null);
	}

	/** FriendRemarkRequst{friend_id, friend_remark_name}: the user's name for a friend; empty clears it. */
	Reply remark(Call call) {
		long userId = call.longField("user_id", 0);
		long friendId = call.longField("friend_id", 0);
		if (relation(userId, friendId) != 3) {
			return Reply.fail("你们还不是好友");
		}
		if (!remarks.containsKey(userId)) {
			remarks.put(userId, new HashMap<Long, String>());
		}
		remarks.get(userId).put(friendId, call.text("friend_remark_name"));
		return Reply.ok(null);
	}

	/**
	 * GetSTBStatusRequest{friend_id}: the FriendLookingChannelInfo of the user's box: status "1"
	 * with the channel (chan_id, channel_name, logo_url_*, img_*) while it plays one, else status
	 * "2" with a message.
	 */
	Reply stbStatus(Call call) {
		long friendId = call.longField("friend_id", 0);
		if (store.user(friendId) == null) {
			return Reply.fail("该用户不存在");
		}
		JSONObject data = new JSONObject(true);
		data.put("friend_id", friendId);
		JSONObject stb = stbOf(friendId);
		String serviceId = stb == null ? null : store.boxPlaying(stb.getString("stb_user_id"));
		JSONObject channel = serviceId == null ? null : epg.channelByServiceId(serviceId);
		if (channel == null) {
			data.put("status", "2");
			data.put("message", stb == null ? "没有绑定机顶盒" : "机顶盒不在线");
			return Reply.ok(data);
		}
		data.put("status", "1");
		data.put("chan_id", channel.getString("channel_id"));
		data.put("channel_name", channel.getString("channel_name"));
		putLogos(data, channel);
		return Reply.ok(data);
	}

	/**
	 * InviteFriendViewTVRequest{channel_id, channel_name, friend_id, img_url, img_url_s,
	 * program_id, user_name}: invites a friend to watch a channel; the invitation waits in the
	 * store for the friend's answer (type "1", see Store#addInvite).
	 */
	Reply friendViewTv(Call call) {
		long userId = call.longField("user_id", 0);
		long friendId = call.longField("friend_id", 0);
		JSONObject channel = epg.channel(call.text("channel_id"));
		if (relation(userId, friendId) != 3) {
			return Reply.fail("你们还不是好友");
		}
		if (channel == null) {
			return Reply.fail("频道不存在");
		}
		JSONObject user = store.user(userId);
		JSONObject invite = new JSONObject(true);
		invite.put("invite_id", String.valueOf(++lastInviteId));
		invite.put("user_id", userId);
		invite.put("user_name", call.text("user_name") != null ? call.text("user_name") : user.getString("nick_name"));
		invite.put("img_url", call.text("img_url"));
		invite.put("img_url_s", call.text("img_url_s"));
		invite.put("chan_id", channel.getString("channel_id"));
		invite.put("channel_name", channel.getString("channel_name"));
		putLogos(invite, channel);
		invite.put("program_id", call.text("program_id"));
		invite.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		invite.put("type", "1");
		invite.put("friend_id", friendId);
		store.addInvite(invite);
		return Reply.ok(null);
	}

	/**
	 * WatchHistoryRequest{channel_id}: what the channel shows now. The screen reads the api
	 * layer's payload as a WatchHistoryResponse, so data is {data: WatchHistory {channel_id,
	 * prog_id, episode_id, prog_name, img_url_3g, schedule_id, time}}.
	 */
	Reply curProgsByChannel(Call call) {
		long now = System.currentTimeMillis();
		Epg.Slot slot = call.text("channel_id") == null ? null : epg.at(call.text("channel_id"), now);
		if (slot == null) {
			return Reply.fail("该频道没有节目单");
		}
		JSONObject watch = new JSONObject(true);
		watch.put("channel_id", slot.channelId());
		watch.put("prog_id", slot.progId());
		watch.put("episode_id", slot.episodeId);
		watch.put("prog_name", slot.program.getString("prog_name"));
		watch.put("img_url_3g", slot.program.getString("img_url"));
		watch.put("schedule_id", slot.scheduleId);
		watch.put("time", now);
		JSONObject data = new JSONObject(true);
		data.put("data", watch);
		return Reply.ok(data);
	}

	/** The box a user watches on: the one last switched to, else the first bound; null for none. */
	private JSONObject stbOf(long userId) {
		JSONObject current = store.currentStb(userId);
		if (current != null && store.binding(userId, current.getString("stb_user_id")) != null) {
			return store.binding(userId, current.getString("stb_user_id"));
		}
		return store.bindings(userId).isEmpty() ? null : store.bindings(userId).get(0);
	}

	/** The name of a seed area by id, or null. */
	private String areaName(String areaId) {
		for (Object area : store.seed().getJSONObject("areas").getJSONArray("area_list")) {
			if (String.valueOf(((JSONObject) area).getLongValue("id")).equals(areaId)) {
				return ((JSONObject) area).getString("area_name");
			}
		}
		return null;
	}

	/** A channel's logos and their sizes under the keys logo_url_l/m/s, img_width_m/s, img_height_m/s. */
	private static void putLogos(JSONObject target, JSONObject channel) {
		target.put("logo_url_l", channel.getString("img_url_l"));
		target.put("logo_url_m", channel.getString("img_url_m"));
		target.put("logo_url_s", channel.getString("img_url_s"));
		for (String size : new String[] { "m", "s" }) {
			target.put("img_width_" + size, channel.getIntValue("img_width_" + size));
			target.put("img_height_" + size, channel.getIntValue("img_height_" + size));
		}
	}
}
