// Stand-in for the app's backend server (the real one can't be had): the TV check (personal/tv_check)
// and the check-in recognition service it follows (CheckInSvc, which can't be had either).
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫一扫电视: after the check-in recognition service told the app which channel its camera saw
 * (check_chan_id, the channel's check_chan_id), personal/tv_check answers the programme on air
 * there and what the check brings: the coins of the channel's check-in setup (seed
 * check_setups), once per programme as personal/check_coin gives them, and the channel's lucky
 * draw still to be drawn, if any.
 */
final class TvCheckApi {
	private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
	/** The key of the recognition header's cipher, as the app (com.up.DetectTV) holds it. */
	private static final String KEY = "YOUR_MD5_KEY";
	/** What a space of the header may have been: the app's HTTP library sends CR, LF, VT, FF as spaces. */
	private static final byte[] BLANKED = { ' ', '\r', '\n', 0x0b, '\f' };
	/** What a byte this server's HTTP library trimmed off a header's end may have been: up to a space. */
	private static final byte[] LOW = new byte[' ' + 1];

	static {
		for (int i = 0; i < LOW.length; i++) {
			LOW[i] = (byte) i;
		}
	}

	private final Store store;
	private final Epg epg;

	private TvCheckApi(Store store) {
		this.store = store;
		this.epg = new Epg(store);
	}

	static void install(BackendServer server) {
		TvCheckApi api = new TvCheckApi(server.store());
		server.route("personal/tv_check", api::tvCheck);
		server.route("CheckInSvc/service/query/channel/stream", api::recognise);
	}

	/**
	 * The check-in recognition service, under the API base where the app's setting puts it unless
	 * told otherwise (AppConfig.checkinSvcUrl()): from a camera frame of a TV, which channel it
	 * shows. The TV the phone's camera looks at is the user's bound box's, so it answers with the
	 * channel that box plays ({@link Store#setBoxPlaying}). The frame comes as the multipart file
	 * "data"; the header sl_up_data_desc (where the app's client puts its parameters), 32 binary
	 * bytes as ISO-8859-1 holding eight little-endian ints: source channel (which the app fills with
	 * the user id), sequence, sub code, then zeros; and sl_up_data_desc_cipher, the MD5 of its bytes
	 * (as signed decimals) and the key the app holds. The answer is plain text
	 * "srcChannel,seq,sub,channelId" with the first three echoed and channelId the check_chan_id of
	 * the channel shown, -1 when none is seen (no frame, a header that does not match its cipher,
	 * no bound box, or a box showing no channel of the list).
	 */
	Reply recognise(Call call) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		byte[] desc = desc(call.header("sl_up_data_desc"), call.header("sl_up_data_desc_cipher"));
		ByteBuffer header = ByteBuffer.wrap(desc == null ? new byte[32] : desc).order(ByteOrder.LITTLE_ENDIAN);
		int user = header.getInt(0);
		List<JSONObject> boxes = store.bindings(user);
		String serviceId = call.file("data") == null || desc == null || boxes.isEmpty() ? null
				: store.boxPlaying(boxes.get(boxes.size() - 1).getString("stb_user_id"));
		JSONObject seen = serviceId == null ? null : epg.channelByServiceId(serviceId);
		long channel = seen == null ? -1 : seen.getLongValue("check_chan_id");
		return Reply.raw("text/plain", (user + "," + header.getInt(4) + "," + header.getInt(8) + "," + channel).getBytes(LATIN1));
	}

	/**
	 * The 32 bytes of sl_up_data_desc that match the cipher, or null. They came through two HTTP
	 * libraries: the app's sends CR, LF, VT and FF as spaces, and this server's trims the bytes up
	 * to a space off both ends of a header. Both are tried back against the cipher: each space as
	 * each of those bytes, and the trimmed ends as the app fills the header: the source channel a
	 * user of the store, the sequence below 2^16 and the sub code below 2^8, zeros after them. The
	 * signed decimals run together (bytes 11, 0 and 1, 10 share one cipher), so of the matches it
	 * takes the one whose sequence is nearest the minute and second of now, round the hour, which the app's is
	 * (mmss when the scan began, see TvCheckFragment).
	 */
	private byte[] desc(String text, String cipher) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		if (text == null || cipher == null) {
			return null;
		}
		byte[] kept = text.getBytes(LATIN1);
		List<byte[]> matches = new ArrayList<byte[]>();
		for (JSONObject user : store.users()) {
			int id = user.getIntValue("user_id");
			for (int at = 0; at + kept.length <= 32; at++) {
				// What each byte may have been, with kept[0] at byte "at"; none where that can't be.
				byte[][] options = new byte[32][];
				boolean fits = true;
				for (int i = 0; i < 32 && fits; i++) {
					boolean free = i == 4 || i == 5 || i == 8;
					byte fixed = i < 4 ? (byte) (id >> 8 * i) : 0;
					if (i < at || i >= at + kept.length) {
						options[i] = free ? LOW : new byte[] { fixed };
						fits = (fixed & 0xff) <= ' ';
					} else {
						byte got = kept[i - at];
						options[i] = got == ' ' ? BLANKED : new byte[] { got };
						if (!free) {
							fits = new String(options[i], LATIN1).indexOf((char) (fixed & 0xff)) >= 0;
							options[i] = new byte[] { fixed };
						}
					}
				}
				if (fits) {
					search(options, new byte[32], 0, cipher.trim(), matches);
				}
			}
		}
		byte[] nearest = null;
		long now = System.currentTimeMillis() / 1000 % 3600;
		long best = Long.MAX_VALUE;
		for (byte[] match : matches) {
			int seq = ByteBuffer.wrap(match).order(ByteOrder.LITTLE_ENDIAN).getInt(4);
			long apart = Math.floorMod(seq / 100 * 60 + seq % 100 - now, 3600L);
			if (Math.min(apart, 3600 - apart) < best) {
				best = Math.min(apart, 3600 - apart);
				nearest = match;
			}
		}
		return nearest;
	}

	/** Adds to matches each choice of the options (bytes[from..] still open) whose cipher is this one. */
	private static void search(byte[][] options, byte[] bytes, int from, String cipher, List<byte[]> matches)
			throws NoSuchAlgorithmException, UnsupportedEncodingException {
		if (from == bytes.length) {
			StringBuilder signed = new StringBuilder();
			for (byte b : bytes) {
				signed.append(b);
			}
			byte[] md5 = MessageDigest.getInstance("MD5").digest((signed + KEY).getBytes("UTF-8"));
			if (String.format("%032x", new BigInteger(1, md5)).equals(cipher)) {
				matches.add(bytes.clone());
			}
			return;
		}
		for (byte option : options[from]) {
			bytes[from] = option;
			search(options, bytes, from + 1, cipher, matches);
		}
	}

	/**
	 * TVcheckRequest{check_chan_id}: the TVcheckResponse data {check_type (1: coins given),
	 * schedule_id, chan_id, episode_id, prog_id, lottery_id, check_award (the coins given now)}.
	 */
	Reply tvCheck(Call call) {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("用户不存在");
		}
		JSONObject channel = null;
		JSONArray channels = store.seed().getJSONArray("channels");
		for (int i = 0; i < channels.size(); i++) {
			if (channels.getJSONObject(i).getLongValue("check_chan_id") == call.longField("check_chan_id", -1)) {
				channel = channels.getJSONObject(i);
			}
		}
		long now = System.currentTimeMillis();
		Epg.Slot slot = channel == null ? null : epg.at(channel.getString("channel_id"), now);
		if (slot == null) {
			return Reply.fail("没有识别出频道");
		}
		JSONObject setup = PersonalApi.checkSetup(store, slot.channelId());
		int award = 0;
		if (setup != null && PersonalApi.checkOf(store, userId, slot.scheduleId) == null) {
			award = setup.getIntValue("coin");
			store.addCoins(userId, award, "扫一扫电视：" + channel.getString("channel_name"));
			JSONObject check = new JSONObject(true);
			check.put("schedule_id", slot.scheduleId);
			check.put("check_setup_id", setup.getLongValue("check_setup_id"));
			check.put("amount", award);
			check.put("time", now);
			store.addCheck(userId, check);
		}
		long lotteryId = 0;
		JSONArray lotteries = store.seed().getJSONArray("lotteries");
		for (int i = 0; i < lotteries.size() && lotteryId == 0; i++) {
			JSONObject lottery = lotteries.getJSONObject(i);
			if (lottery.getString("chan_id").equals(slot.channelId()) && now < epg.dateMillis(lottery.getString("draw_at"))) {
				lotteryId = lottery.getLongValue("lottery_id");
			}
		}
		JSONObject data = new JSONObject(true);
		data.put("check_type", award > 0 ? 1 : 0);
		data.put("schedule_id", slot.scheduleId);
		data.put("chan_id", Long.parseLong(slot.channelId()));
		data.put("episode_id", slot.episodeId);
		data.put("prog_id", slot.progId());
		data.put("lottery_id", lotteryId);
		data.put("check_award", award);
		return Reply.ok(data);
	}
}
