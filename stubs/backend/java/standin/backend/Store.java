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

/**
 * The server's state. Content comes from the seed file standin/seed.json (read from the class
 * path, "{img}" replaced by the image base URL); what users change lives here in memory and is
 * gone when the server stops. Users are kept as JSON objects under the names of the app's
 * UserInfo (user_id, ph_num, nick_name, img_url, img_url_s, rc_amount, ...) plus the opaque
 * "password" credential, which never leaves the server.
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

	/** The seed box whose code_2d (the text its QR code shows) is this text, or null. */
	public synchronized JSONObject stbByCode(String code2d) {
		JSONArray stbs = seed.getJSONArray("stbs");
		for (int i = 0; i < stbs.size(); i++) {
			if (code2d != null && code2d.equals(stbs.getJSONObject(i).getString("code_2d"))) {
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

	// ---- movie vouchers (the VOD detail's free voucher; the rewards' voucher list reads them)

	private final List<JSONObject> vouchers = new ArrayList<JSONObject>();

	/**
	 * Keeps a movie voucher under a new id: {id, user_id, prog_id, voucher_name, price,
	 * valid_date (yyyy-MM-dd), bg_img_url, is_valid (1 while the user can play with it), state:
	 * "offered" (not shared yet), "held" or "used"}.
	 */
	public synchronized JSONObject addVoucher(JSONObject voucher) {
		voucher.put("id", vouchers.size() + 1L);
		vouchers.add(voucher);
		return voucher;
	}

	/** A user's movie vouchers, oldest first. */
	public synchronized List<JSONObject> vouchers(long userId) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject voucher : vouchers) {
			if (voucher.getLongValue("user_id") == userId) {
				result.add(voucher);
			}
		}
		return result;
	}
}
