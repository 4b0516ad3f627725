// Stand-in for the app's backend server (the real one can't be had): seed content and the in-memory store.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

/**
 * The server's state. Content comes from the seed file standin/seed.json (read from the class
 * path, "{img}" replaced by the image base URL); what users change lives here in memory and is
 * gone when the server stops. Users are kept as JSON objects under the names of the app's
 * UserInfo (user_id, ph_num, nick_name, img_url, img_url_s, rc_amount, ...) plus the plain
 * "password", which never leaves the server.
 */
public final class Store {
	/** The keys of the app's UserInfo, which {@link #userInfo} sends. */
	private static final String[] USER_INFO_KEYS = { "user_id", "nick_name", "login_type", "img_url_s", "img_url",
			"rc_amount", "rc_bonus", "gender", "birthday", "ph_num", "qq_nick_name", "qq_bind_id", "qq_bind_token",
			"sina_nick_name", "sina_bind_id", "sina_bind_token", "weixin_nick_name", "weixin_bind_id",
			"weixin_bind_token" };

	private final String imgBase;
	private final JSONObject seed;
	private final Map<Long, JSONObject> users = new LinkedHashMap<Long, JSONObject>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Set<String> verifiedPhones = new HashSet<String>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();
	private final Map<Long, List<JSONObject>> bindings = new HashMap<Long, List<JSONObject>>();
	private final Set<Long> everBound = new HashSet<Long>();
	private final Map<Long, String> phoneXmppPasswords = new HashMap<Long, String>();
	private final Map<Long, JSONObject> currentStbs = new HashMap<Long, JSONObject>();
	private final Map<Long, Set<String>> reds = new HashMap<Long, Set<String>>();
	private final List<JSONObject> invites = new ArrayList<JSONObject>();
	private final Map<Long, List<JSONObject>> checks = new HashMap<Long, List<JSONObject>>();
	private final Map<Long, Long> watching = new HashMap<Long, Long>();
	private final Random random = new Random();

	Store(String imgBase) {
		this.imgBase = imgBase;
		this.seed = JSON.parseObject(readSeed().replace("{img}", imgBase));
		JSONArray seedUsers = seed.getJSONArray("users");
		for (int i = 0; i < seedUsers.size(); i++) {
			JSONObject user = new JSONObject(true);
			user.putAll(seedUsers.getJSONObject(i));
			user.put("user_id", user.getLongValue("user_id"));
			users.put(user.getLong("user_id"), user);
		}
	}

	private static String readSeed() {
		InputStream in = Store.class.getClassLoader().getResourceAsStream("standin/seed.json");
		if (in == null) {
			throw new IllegalStateException("standin/seed.json is not on the class path");
		}
		try {
			try {
				return new String(Call.readAll(in), Charset.forName("UTF-8"));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The seed content (areas, channels, programmes, schedules, VOD, goods, STBs), image URLs filled in. */
	public JSONObject seed() {
		return seed;
	}

	/** "http://127.0.0.1:port/img/" */
	public String imgBase() {
		return imgBase;
	}

	// ---- users

	public synchronized JSONObject user(long userId) {
		return users.get(userId);
	}

	public synchronized JSONObject userByPhone(String phNum) {
		for (JSONObject user : users.values()) {
			if (phNum != null && phNum.equals(user.getString("ph_num"))) {
				return user;
			}
		}
		return null;
	}

	public synchronized JSONObject userByNickName(String nickName) {
		for (JSONObject user : users.values()) {
			if (nickName != null && nickName.equals(user.getString("nick_name"))) {
				return user;
			}
		}
		return null;
	}

	public synchronized List<JSONObject> users() {
		return new ArrayList<JSONObject>(users.values());
	}

	/** Creates a user with the next free id; the caller fills in the rest. */
	synchronized JSONObject addUser(String phNum, String password, String nickName) {
		long userId = 1;
		for (Long id : users.keySet()) {
			userId = Math.max(userId, id + 1);
		}
		JSONObject user = new JSONObject(true);
		user.put("user_id", userId);
		user.put("ph_num", phNum);
		user.put("password", password);
		user.put("nick_name", nickName);
		user.put("login_type", 0);
		user.put("rc_amount", 0);
		user.put("rc_bonus", 0);
		users.put(userId, user);
		return user;
	}

	/**
	 * The app's UserInfo for a user, or null: the stored profile plus is_bind_stb (1 while the
	 * user has a bound box) and is_first_bind_stb (1 while the user has never bound one).
	 */
	public synchronized JSONObject userInfo(long userId) {
		JSONObject user = users.get(userId);
		if (user == null) {
			return null;
		}
		JSONObject info = new JSONObject(true);
		for (String key : USER_INFO_KEYS) {
			if (user.containsKey(key)) {
				info.put(key, user.get(key));
			}
		}
		info.put("is_bind_stb", bindings(userId).isEmpty() ? 0 : 1);
		info.put("is_first_bind_stb", everBound.contains(userId) ? 0 : 1);
		return info;
	}

	// ---- SMS codes

	/** Sends (logs) a new 6-digit code to a phone and remembers it. */
	synchronized String newSmsCode(String phNum) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phNum, code);
		verifiedPhones.remove(phNum);
		System.out.println("[backend] SMS code for " + phNum + ": " + code);
		return code;
	}

	/** The last code sent to a phone, or null. */
	public synchronized String smsCode(String phNum) {
		return smsCodes.get(phNum);
	}

	/** Checks a code; a match marks the phone verified and uses the code up. */
	synchronized boolean verifySmsCode(String phNum, String code) {
		if (code == null || !code.equals(smsCodes.get(phNum))) {
			return false;
		}
		smsCodes.remove(phNum);
		verifiedPhones.add(phNum);
		return true;
	}

	/** Whether the phone passed a code check since its last code was sent; consumes the check. */
	synchronized boolean takeVerifiedPhone(String phNum) {
		return verifiedPhones.remove(phNum);
	}

	// ---- images served under /img/

	/** Keeps an uploaded image under a new name (prefix_n.ext) and returns its URL. */
	synchronized String putImage(String prefix, String ext, byte[] bytes) {
		String name = prefix + "_" + (images.size() + 1) + ext;
		images.put(name, bytes);
		return imgBase + name;
	}

	/** An uploaded image by its name under /img/, or null. */
	public synchronized byte[] image(String name) {
		return images.get(name);
	}

	// ---- set-top boxes and bindings

	/**
	 * The seed box whose code_2d (the text its QR code shows) or tv_code (the code it shows on the
	 * TV, which the user may type instead) is this text, or null.
	 */
	public synchronized JSONObject stbByCode(String code2d) {
		JSONArray stbs = seed.getJSONArray("stbs");
		for (int i = 0; i < stbs.size(); i++) {
			if (code2d != null && (code2d.equals(stbs.getJSONObject(i).getString("code_2d"))
					|| code2d.equals(stbs.getJSONObject(i).getString("tv_code")))) {
				return stbs.getJSONObject(i);
			}
		}
		return null;
	}

	/** The seed box with this stb_user_id, or null. */
	public synchronized JSONObject stb(String stbUserId) {
		JSONArray stbs = seed.getJSONArray("stbs");
		for (int i = 0; i < stbs.size(); i++) {
			if (stbUserId != null && stbUserId.equals(stbs.getJSONObject(i).getString("stb_user_id"))) {
				return stbs.getJSONObject(i);
			}
		}
		return null;
	}

	/**
	 * The boxes a user has bound, oldest first: per box stb_user_id, stb_xmpp_account,
	 * stb_area_id, nick_name (the user's name for it), stb_serial_num, stb_smart_ca, tv_code and
	 * area_type.
	 */
	public synchronized List<JSONObject> bindings(long userId) {
		List<JSONObject> list = bindings.get(userId);
		return list == null ? Collections.<JSONObject>emptyList() : new ArrayList<JSONObject>(list);
	}

	/** The user's binding of a box, or null. */
	public synchronized JSONObject binding(long userId, String stbUserId) {
		for (JSONObject binding : bindings(userId)) {
			if (binding.getString("stb_user_id").equals(stbUserId)) {
				return binding;
			}
		}
		return null;
	}

	/** Adds a binding; from then on the user is no longer binding for the first time. */
	synchronized void addBinding(long userId, JSONObject binding) {
		List<JSONObject> list = bindings.get(userId);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			bindings.put(userId, list);
		}
		list.add(binding);
		everBound.add(userId);
	}

	/** Removes the user's binding of a box (and the box as the user's current one); false when there was none. */
	synchronized boolean removeBinding(long userId, String stbUserId) {
		JSONObject binding = binding(userId, stbUserId);
		if (binding == null) {
			return false;
		}
		bindings.get(userId).remove(binding);
		JSONObject current = currentStbs.get(userId);
		if (current != null && stbUserId.equals(current.getString("stb_user_id"))) {
			currentStbs.remove(userId);
		}
		return true;
	}

	/** How many users have a box bound. */
	public synchronized int bindCount(String stbUserId) {
		int count = 0;
		for (Long userId : bindings.keySet()) {
			if (binding(userId, stbUserId) != null) {
				count++;
			}
		}
		return count;
	}

	/** The password of the user's phone XMPP account, made up at its first use. */
	public synchronized String phoneXmppPassword(long userId) {
		String password = phoneXmppPasswords.get(userId);
		if (password == null) {
			password = Long.toHexString(random.nextLong() | Long.MIN_VALUE);
			phoneXmppPasswords.put(userId, password);
		}
		return password;
	}

	/** The box the user last switched to (personal/switch_stb): {stb_user_id, stb_xmpp_account}, or null. */
	public synchronized JSONObject currentStb(long userId) {
		return currentStbs.get(userId);
	}

	synchronized void setCurrentStb(long userId, JSONObject stb) {
		if (stb == null) {
			currentStbs.remove(userId);
		} else {
			currentStbs.put(userId, stb);
		}
	}

	// ---- red dots

	/**
	 * Sets or clears a user's red dot of one kind: "order", "reserve" and "voucher" (news on the
	 * personal tab) or "friends" (the friends circle on the discover tab), as personal/is_red_new
	 * reports them. The modules that make such news set them; public for tests as well.
	 */
	public synchronized void setRed(long userId, String kind, boolean red) {
		Set<String> kinds = reds.get(userId);
		if (kinds == null) {
			kinds = new HashSet<String>();
			reds.put(userId, kinds);
		}
		if (red) {
			kinds.add(kind);
		} else {
			kinds.remove(kind);
		}
	}

	public synchronized boolean isRed(long userId, String kind) {
		Set<String> kinds = reds.get(userId);
		return kinds != null && kinds.contains(kind);
	}

	// ---- invitations to watch TV together

	/**
	 * Keeps an invitation to watch a channel together: the keys of the app's
	 * InviteNotificationModel (invite_id, user_id and user_name of who invites, chan_id,
	 * channel_name, logos, img_url, time, type) plus friend_id, the user invited. It is pending
	 * while it has no "status". For the module of personal/friend_view_tv, and for tests.
	 */
	public synchronized void addInvite(JSONObject invite) {
		invites.add(invite);
	}

	/** The pending invitations to a user, oldest first. */
	public synchronized List<JSONObject> pendingInvites(long userId) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject invite : invites) {
			if (invite.getLongValue("friend_id") == userId && !invite.containsKey("status")) {
				result.add(invite);
			}
		}
		return result;
	}

	// ---- check-ins and what the phones switched to

	/** Records a check-in of a user: {schedule_id, check_setup_id, amount, time}. */
	synchronized void addCheck(long userId, JSONObject check) {
		List<JSONObject> list = checks.get(userId);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			checks.put(userId, list);
		}
		list.add(check);
	}

	/** A user's check-ins, oldest first. */
	public synchronized List<JSONObject> checks(long userId) {
		List<JSONObject> list = checks.get(userId);
		return list == null ? Collections.<JSONObject>emptyList() : new ArrayList<JSONObject>(list);
	}

	/** Records the programme (schedule id) a user last switched the box to from the phone (prog/change_channel). */
	synchronized void setWatching(long userId, long scheduleId) {
		watching.put(userId, scheduleId);
	}

	/** How many users last switched their box to this programme. */
	public synchronized int watchers(long scheduleId) {
		int count = 0;
		for (Long watched : watching.values()) {
			if (watched == scheduleId) {
				count++;
			}
		}
		return count;
	}

	// ---- shipped orders and what the boxes play (the shop's back office and the box stand-ins)

	private final Map<Long, JSONObject> shipments = new HashMap<Long, JSONObject>();
	private Function<String, String> boxPlaying;

	/**
	 * Ships an order as the shop's back office does (no path of the app ships one): the express
	 * company's name and code (the tracking page's "type") and the waybill number. Public for tests.
	 */
	public synchronized void shipOrder(long orderId, String expressCom, String expressCode, String expressSn) {
		JSONObject shipment = new JSONObject(true);
		shipment.put("express_com", expressCom);
		shipment.put("express_code", expressCode);
		shipment.put("express_sn", expressSn);
		shipments.put(orderId, shipment);
	}

	/** {express_com, express_code, express_sn} of a shipped order, or null. */
	synchronized JSONObject shipment(long orderId) {
		return shipments.get(orderId);
	}

	/**
	 * Where the server learns what a box plays: stb_user_id to the service id it shows, null while
	 * it is off line. A test hands the box stand-in's state; with none set, no box answers.
	 */
	public synchronized void setBoxPlaying(Function<String, String> playing) {
		boxPlaying = playing;
	}

	/** The service id the box plays, or null (off line, or nothing tells). */
	synchronized String boxPlaying(String stbUserId) {
		return boxPlaying == null ? null : boxPlaying.apply(stbUserId);
	}

	// ---- Lottery numbers earned by sharing (lottery/share_get_lottery, ShareApi); the lottery
	// paths count them with the user's numbers (user_share_count, the user's codes).

	/** "user/lottery" to the number a share of that lottery gave the user. */
	private final Map<String, String> lotteryShareCodes = new LinkedHashMap<String, String>();

	/** The number the user got for sharing this lottery, or null when the share earned none yet. */
	public synchronized String lotteryShareCode(long userId, long lotteryId) {
		return lotteryShareCodes.get(userId + "/" + lotteryId);
	}

	/** Gives the user a new code of this lucky draw for a share (see addLotteryCode) and remembers it. */
	synchronized String addLotteryShareCode(long userId, long lotteryId) {
		String code = addLotteryCode(userId, lotteryId);
		lotteryShareCodes.put(userId + "/" + lotteryId, code);
		return code;
	}

	// ---- coins, movie vouchers, lottery codes and orders (shared: the reward, shop, VOD and live areas)

	private final Map<Long, List<JSONObject>> coinLedgers = new HashMap<Long, List<JSONObject>>();
	private final Map<Long, List<JSONObject>> vouchers = new HashMap<Long, List<JSONObject>>();
	private final Map<Long, Map<Long, List<String>>> lotteryCodes = new HashMap<Long, Map<Long, List<String>>>();
	private final Map<Long, Integer> lotteryEntries = new HashMap<Long, Integer>();
	private final List<JSONObject> orders = new ArrayList<JSONObject>();
	private long rewardIds;

	/**
	 * Adds coins to a user (a negative amount takes them) and writes the move into the user's
	 * ledger as personal/get_coin reads it: {id, occur_time, occur_desc, is_incoming, amount,
	 * remain_amount}. Returns the record; null when the user is unknown.
	 */
	public synchronized JSONObject addCoins(long userId, long amount, String desc) {
		JSONObject user = users.get(userId);
		if (user == null) {
			return null;
		}
		long remain = user.getLongValue("rc_amount") + amount;
		user.put("rc_amount", remain);
		JSONObject record = new JSONObject(true);
		record.put("id", ++rewardIds);
		record.put("occur_time", System.currentTimeMillis());
		record.put("occur_desc", desc);
		record.put("is_incoming", amount >= 0 ? 1 : 0);
		record.put("amount", Math.abs(amount));
		record.put("remain_amount", remain);
		listOf(coinLedgers, userId).add(record);
		return record;
	}

	/** A user's coin moves, oldest first. */
	public synchronized List<JSONObject> coinLedger(long userId) {
		return new ArrayList<JSONObject>(listOf(coinLedgers, userId));
	}

	/**
	 * Gives a user a movie voucher: the keys of the app's MovieLotteryDetail (voucher_name, price,
	 * prog_id, valid_date as yyyy-MM-dd, area_code, bg_img_url) and its state: "offered" (a
	 * free voucher not shared for yet), "held" or "used" (played with); it gets its "id" here.
	 * Returns it.
	 */
	public synchronized JSONObject addVoucher(long userId, JSONObject voucher) {
		voucher.put("id", ++rewardIds);
		listOf(vouchers, userId).add(voucher);
		return voucher;
	}

	/** A user's movie vouchers, oldest first (the stored objects). */
	public synchronized List<JSONObject> vouchers(long userId) {
		return new ArrayList<JSONObject>(listOf(vouchers, userId));
	}

	/**
	 * Enters a user into a lucky draw (seed "lotteries") with a new code: the draw's id followed by
	 * the number of its entry ("600100003"). Returns the code.
	 */
	public synchronized String addLotteryCode(long userId, long lotteryId) {
		Integer entries = lotteryEntries.get(lotteryId);
		int entry = entries == null ? 1 : entries + 1;
		lotteryEntries.put(lotteryId, entry);
		String code = lotteryId + String.format("%05d", entry);
		Map<Long, List<String>> codes = lotteryCodes.get(userId);
		if (codes == null) {
			codes = new LinkedHashMap<Long, List<String>>();
			lotteryCodes.put(userId, codes);
		}
		listOf(codes, lotteryId).add(code);
		return code;
	}

	/** A user's codes in a lucky draw, in the order given. */
	public synchronized List<String> lotteryCodes(long userId, long lotteryId) {
		Map<Long, List<String>> codes = lotteryCodes.get(userId);
		return codes == null ? new ArrayList<String>() : new ArrayList<String>(listOf(codes, lotteryId));
	}

	/** The lucky draws a user has entered, in the order first entered. */
	public synchronized List<Long> lotteriesOf(long userId) {
		Map<Long, List<String>> codes = lotteryCodes.get(userId);
		return codes == null ? new ArrayList<Long>() : new ArrayList<Long>(codes.keySet());
	}

	/** Keeps an order of a user (its "order_id", 1 up, is given here, "user_id" set) and returns it. */
	public synchronized JSONObject addOrder(long userId, JSONObject order) {
		order.put("order_id", (long) orders.size() + 1);
		order.put("user_id", userId);
		orders.add(order);
		return order;
	}

	/** Every user's orders, oldest first. */
	synchronized List<JSONObject> orders() {
		return new ArrayList<JSONObject>(orders);
	}

	/** A user's orders, oldest first. */
	public synchronized List<JSONObject> orders(long userId) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject order : orders) {
			if (order.getLongValue("user_id") == userId) {
				result.add(order);
			}
		}
		return result;
	}

	private static <T> List<T> listOf(Map<Long, List<T>> map, long key) {
		List<T> list = map.get(key);
		if (list == null) {
			list = new ArrayList<T>();
			map.put(key, list);
		}
		return list;
	}

	// ---- common-use channels (set-top box remote; controller/my_favourite_chan sets them, the
	// channel list controller/newest_all_channel puts them first)

	private final Map<Long, List<String>> favouriteChannels = new HashMap<Long, List<String>>();

	/** A user's common-use channel ids, in the user's order. */
	public synchronized List<String> favouriteChannels(long userId) {
		List<String> ids = favouriteChannels.get(userId);
		return ids == null ? Collections.<String>emptyList() : new ArrayList<String>(ids);
	}

	synchronized void setFavouriteChannels(long userId, List<String> channelIds) {
		favouriteChannels.put(userId, new ArrayList<String>(channelIds));
	}

	// ---- live TV: reservations and comments (the live TV modules write them; every screen that shows
	// a reservation or a comment count reads them here)

	private final Map<Long, List<JSONObject>> reservations = new HashMap<Long, List<JSONObject>>();
	private final List<JSONObject> comments = new ArrayList<JSONObject>();
	private long lastReservationId;
	private long lastCommentId;

	/**
	 * Reserves a programme (schedule id) for a user: {id, schedule_id, stb_device_id, time}. A
	 * programme the user has reserved already keeps its reservation.
	 */
	synchronized JSONObject reserve(long userId, long scheduleId, String stbDeviceId) {
		JSONObject reservation = reservation(userId, scheduleId);
		if (reservation == null) {
			reservation = new JSONObject(true);
			reservation.put("id", ++lastReservationId);
			reservation.put("schedule_id", scheduleId);
			reservation.put("stb_device_id", stbDeviceId);
			reservation.put("time", System.currentTimeMillis());
			if (!reservations.containsKey(userId)) {
				reservations.put(userId, new ArrayList<JSONObject>());
			}
			reservations.get(userId).add(reservation);
		}
		return reservation;
	}

	/** A user's reservations, oldest first. */
	public synchronized List<JSONObject> reservations(long userId) {
		List<JSONObject> list = reservations.get(userId);
		return list == null ? Collections.<JSONObject>emptyList() : new ArrayList<JSONObject>(list);
	}

	/** The user's reservation of a programme (schedule id), or null. */
	public synchronized JSONObject reservation(long userId, long scheduleId) {
		for (JSONObject reservation : reservations(userId)) {
			if (reservation.getLongValue("schedule_id") == scheduleId) {
				return reservation;
			}
		}
		return null;
	}

	/** Cancels the user's reservation with this id; false when the user has none with it. */
	synchronized boolean cancelReservation(long userId, long id) {
		List<JSONObject> list = reservations.get(userId);
		for (int i = 0; list != null && i < list.size(); i++) {
			if (list.get(i).getLongValue("id") == id) {
				list.remove(i);
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps a new comment (target, user_id, content, reply_id) under the next comment_id, with its
	 * create_time and floor (its place among the comments on its target) and no likes yet.
	 */
	synchronized JSONObject addComment(JSONObject comment) {
		comment.put("comment_id", String.valueOf(++lastCommentId));
		comment.put("create_time", System.currentTimeMillis());
		comment.put("floor", String.valueOf(comments(comment.getString("target")).size() + 1));
		comment.put("likers", new HashSet<Long>());
		comments.add(comment);
		return comment;
	}

	/** The comments on a target ("prog:" + prog_id + ":" + episode_id, "vote:" + subject_id), newest first. */
	public synchronized List<JSONObject> comments(String target) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject comment : comments) {
			if (comment.getString("target").equals(target)) {
				result.add(0, comment);
			}
		}
		return result;
	}

	/** A comment by its comment_id, or null. */
	public synchronized JSONObject comment(String commentId) {
		for (JSONObject comment : comments) {
			if (comment.getString("comment_id").equals(commentId)) {
				return comment;
			}
		}
		return null;
	}

	synchronized void removeComment(JSONObject comment) {
		comments.remove(comment);
	}
}
