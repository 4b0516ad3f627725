// Stand-in for the app's backend server (the real one can't be had): the VOD detail paths.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

/**
 * The detail of a seed VOD title (newvod/brief; vod/VodProg_vodProgDetail for the Jiangsu
 * screen), what a topic holds (newvod/special_prog_list), the play record
 * (vod/VodProg_record_history) and the free movie voucher of a paid film (the seed's
 * voucher_offers): movievoucher/voucher_share offers one, voucher_share_done (the user shared the
 * offer) puts it in the user's vouchers, the brief then carries it, and voucher_usage_count (the
 * user played with it) uses it up.
 */
final class OnDemandApi {
	private final BackendServer server;
	private final Store store;
	private final Epg epg;

	private OnDemandApi(BackendServer server) {
		this.server = server;
		this.store = server.store();
		this.epg = new Epg(store);
	}

	static void install(BackendServer server) {
		OnDemandApi api = new OnDemandApi(server);
		server.route("newvod/brief", api::brief);
		server.route("vod/VodProg_vodProgDetail", api::vodProgDetail);
		server.route("newvod/special_prog_list", api::specialProgList);
		server.route("vod/VodProg_record_history", api::recordHistory);
		server.route("movievoucher/voucher_share", api::voucherShare);
		server.route("movievoucher/voucher_share_done", api::voucherShareDone);
		server.route("movievoucher/voucher_usage_count", api::voucherUsage);
	}

	/**
	 * VodDetailRequest{prog_id}: the NewVodDetail. original_prog_id (the id comments and the
	 * credits go by) is the title's own id; each episode carries its play params with totalTime
	 * (its duration, which the box reports back) and readtv_vod_type (1 free, 0 paid). share_free
	 * is 0 when the title has a voucher offer; while the user holds an unused voucher for it,
	 * voucher_info_id and voucher_params (the first episode's params with voucherId) come along.
	 */
	Reply brief(Call call) {
		JSONObject program = VodApi.vodProgram(store, call.longField("prog_id", 0));
		if (program == null) {
			return Reply.fail("节目不存在");
		}
		long progId = program.getLongValue("prog_id");
		JSONObject data = new JSONObject(true);
		data.put("prog_id", progId);
		data.put("original_prog_id", progId);
		data.put("prog_name", program.getString("prog_name"));
		data.put("item_url_h", program.getString("item_url_h"));
		data.put("item_url_h_l", program.getString("item_url_h_l"));
		data.put("prog_play_desc", program.getString("prog_desc"));
		data.put("episode_type", program.getString("episode_type"));
		JSONArray episodes = new JSONArray();
		for (Object item : program.getJSONArray("episodes")) {
			JSONObject episode = new JSONObject(true);
			episode.putAll((JSONObject) item);
			episode.put("params", playParams((JSONObject) item));
			episode.put("readtv_vod_type", program.getIntValue("is_free"));
			episodes.add(episode);
		}
		data.put("episode", episodes);
		if (!"0".equals(program.getString("episode_type"))) {
			data.put("episode_update_brief", "更新至第" + episodes.size() + "集");
		}
		JSONObject credits = store.seed().getJSONObject("program_people").getJSONObject(String.valueOf(progId));
		if (credits != null) {
			data.put("prog_props", credits.getJSONArray("props"));
		}
		data.put("share_free", offer(progId) == null ? 1 : 0);
		JSONObject voucher = voucher(call.longField("user_id", 0), progId, "held");
		if (voucher != null) {
			data.put("voucher_info_id", voucher.getLongValue("id"));
			data.put("voucher_params", playParams(program.getJSONArray("episodes").getJSONObject(0)) + "&voucherId="
					+ voucher.getLongValue("id"));
		}
		return Reply.ok(data);
	}

	/**
	 * VodDetailRequest{prog_id}: the Jiangsu screen's VodDetail {vod_id, prog_name, prog_brief,
	 * focus_url, play_url (a stream for the phone's own player), stb_play_url (the first
	 * episode's play params), assetid, prog_props, actors}.
	 */
	Reply vodProgDetail(Call call) {
		JSONObject program = VodApi.vodProgram(store, call.longField("prog_id", 0));
		if (program == null) {
			return Reply.fail("节目不存在");
		}
		JSONObject episode = program.getJSONArray("episodes").getJSONObject(0);
		JSONObject data = new JSONObject(true);
		data.put("vod_id", program.getLongValue("prog_id"));
		data.put("prog_name", program.getString("prog_name"));
		data.put("prog_brief", program.getString("prog_desc"));
		data.put("focus_url", program.getString("item_url_h_l"));
		data.put("play_url", server.baseUrl() + "media/vod_" + episode.getString("data_id") + ".m3u8");
		data.put("stb_play_url", playParams(episode));
		data.put("assetid", episode.getString("provider_assetid"));
		JSONObject credits = store.seed().getJSONObject("program_people").getJSONObject(program.getString("prog_id"));
		if (credits != null) {
			data.put("prog_props", credits.getJSONArray("props"));
			data.put("actors", credits.getJSONArray("actors"));
		}
		return Reply.ok(data);
	}

	/**
	 * TopicListRequest{special_id}: the topic's programmes, each where it airs next (or now) as
	 * a OneChannelProgram {schedule_id, prog_id, channel_id, episode_id, start_time, end_time,
	 * prog_name}; one not on any schedule today or tomorrow is left out.
	 */
	Reply specialProgList(Call call) {
		JSONObject topic = null;
		for (Object item : store.seed().getJSONArray("vod_topics")) {
			if (((JSONObject) item).getLongValue("special_id") == call.longField("special_id", 0)) {
				topic = (JSONObject) item;
			}
		}
		if (topic == null) {
			return Reply.fail("专题不存在");
		}
		long now = System.currentTimeMillis();
		JSONArray data = new JSONArray();
		for (Object progId : topic.getJSONArray("prog_ids")) {
			Epg.Slot next = null;
			for (JSONObject channel : epg.scheduledChannels()) {
				for (LocalDate day : new LocalDate[] { epg.localDate(now), epg.localDate(now).plusDays(1) }) {
					for (Epg.Slot slot : epg.day(channel.getString("channel_id"), day)) {
						if (slot.progId() == ((Number) progId).longValue() && slot.end > now
								&& (next == null || slot.start < next.start)) {
							next = slot;
						}
					}
				}
			}
			if (next != null) {
				JSONObject item = new JSONObject(true);
				item.put("schedule_id", next.scheduleId);
				item.put("prog_id", next.progId());
				item.put("channel_id", Long.parseLong(next.channelId()));
				item.put("episode_id", next.episodeId);
				item.put("start_time", next.start);
				item.put("end_time", next.end);
				item.put("prog_name", next.program.getString("prog_name"));
				data.add(item);
			}
		}
		return Reply.ok(data);
	}

	/** VodRecordRequest{vod_id, prog_id, episode_id}: a play of a seed title; the app reads no answer. */
	Reply recordHistory(Call call) {
		if (VodApi.vodProgram(store, call.longField("vod_id", 0)) == null) {
			return Reply.fail("节目不存在");
		}
		return Reply.ok(null);
	}

	/**
	 * GetFreeSeeMovieInfoRequest{prog_id}: offers the user the title's voucher as a
	 * MovieVoucherInfo {voucher_info_id, voucher_name, valid_date, prog_name, bg_img_url,
	 * share_url (a path the app appends to its share host)}; an offer not shared yet is offered
	 * again. Refused when the title has no offer or the user holds its voucher already.
	 */
	Reply voucherShare(Call call) {
		long userId = call.longField("user_id", 0);
		JSONObject offer = offer(call.longField("prog_id", 0));
		if (store.user(userId) == null) {
			return Reply.fail("请先登录");
		}
		if (offer == null) {
			return Reply.fail("该节目没有免费电影票");
		}
		long progId = offer.getLongValue("prog_id");
		if (voucher(userId, progId, "held") != null) {
			return Reply.fail("您已领取过这张电影票");
		}
		JSONObject voucher = voucher(userId, progId, "offered");
		if (voucher == null) {
			voucher = new JSONObject(true);
			voucher.put("user_id", userId);
			voucher.put("prog_id", progId);
			voucher.put("voucher_name", offer.getString("voucher_name"));
			voucher.put("price", offer.getIntValue("price"));
			voucher.put("valid_date", LocalDate.now().plusDays(offer.getIntValue("valid_days")).toString());
			voucher.put("bg_img_url", offer.getString("bg_img_url"));
			voucher.put("state", "offered");
			voucher.put("is_valid", 0);
			voucher = store.addVoucher(userId, voucher);
		}
		JSONObject data = new JSONObject(true);
		data.put("voucher_info_id", voucher.getLongValue("id"));
		data.put("voucher_name", voucher.getString("voucher_name"));
		data.put("valid_date", voucher.getString("valid_date"));
		data.put("prog_name", VodApi.vodProgram(store, progId).getString("prog_name"));
		data.put("bg_img_url", voucher.getString("bg_img_url"));
		data.put("share_url", offer.getString("share_path"));
		return Reply.ok(data);
	}

	/**
	 * SendShareFreeSeeMovieSuccessReq{voucher_info_id}: the user shared the offer, so the voucher
	 * is the user's (is_valid 1) and the personal tab's voucher dot lights.
	 */
	Reply voucherShareDone(Call call) {
		long userId = call.longField("user_id", 0);
		JSONObject voucher = userVoucher(userId, call.longField("voucher_info_id", 0));
		if (voucher == null || !"offered".equals(voucher.getString("state"))) {
			return Reply.fail("电影票不存在或已领取");
		}
		voucher.put("state", "held");
		voucher.put("is_valid", 1);
		store.setRed(userId, "voucher", true);
		return Reply.ok(null).message("电影票已放入您的账户");
	}

	/** CensusesMovieVoucherReq{voucher_info_id}: the user played with the voucher; it is used up. */
	Reply voucherUsage(Call call) {
		JSONObject voucher = userVoucher(call.longField("user_id", 0), call.longField("voucher_info_id", 0));
		if (voucher == null || !"held".equals(voucher.getString("state"))) {
			return Reply.fail("电影票不可用");
		}
		voucher.put("state", "used");
		voucher.put("is_valid", 0);
		return Reply.ok(null);
	}

	/** An episode's play params for the box, with its length in seconds as totalTime. */
	private static String playParams(JSONObject episode) {
		return episode.getString("params") + "&totalTime=" + episode.getIntValue("duration");
	}

	/** The seed's voucher offer of a title, or null. */
	private JSONObject offer(long progId) {
		for (Object offer : store.seed().getJSONArray("voucher_offers")) {
			if (((JSONObject) offer).getLongValue("prog_id") == progId) {
				return (JSONObject) offer;
			}
		}
		return null;
	}

	/** The user's voucher for a title in a state, not past its date, or null. */
	private JSONObject voucher(long userId, long progId, String state) {
		for (JSONObject voucher : store.vouchers(userId)) {
			if (voucher.getLongValue("prog_id") == progId && state.equals(voucher.getString("state"))
					&& !LocalDate.parse(voucher.getString("valid_date")).isBefore(LocalDate.now())) {
				return voucher;
			}
		}
		return null;
	}

	private JSONObject userVoucher(long userId, long id) {
		for (JSONObject voucher : store.vouchers(userId)) {
			if (voucher.getLongValue("id") == id) {
				return voucher;
			}
		}
		return null;
	}
}
