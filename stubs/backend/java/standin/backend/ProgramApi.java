// Stand-in for the app's backend server (the real one can't be had): the programme pages, guide, air times and catch-up.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

/**
 * The live programme paths, all computed from the seed's schedules (see {@link Epg}) and the
 * store: a channel's programmes (prog/chan_progs), a programme page (prog/brief_new), its detail
 * (prog/detail, and prog/program for the older page), its episodes (prog/live_episodes), a
 * channel's guide (prog/double_seven_epg), a programme's air times (prog/replay_list) and the
 * catch-up of an aired programme (prog/schedule_backview_info, logged by back/record_back).
 * Reservations come from the store, so every page shows what was reserved anywhere. The people of
 * the seed's program_people with a page (baidu_url, a path under the API base) get it served
 * there, as the campaigns' pages are: their name and picture.
 */
final class ProgramApi {
	private final Store store;
	private final Epg epg;

	private ProgramApi(Store store) {
		this.store = store;
		this.epg = new Epg(store);
	}

	static void install(BackendServer server) {
		ProgramApi api = new ProgramApi(server.store());
		server.route("prog/chan_progs", api::chanProgs);
		server.route("prog/brief_new", api::briefNew);
		server.route("prog/detail", api::detail);
		server.route("prog/program", api::program);
		server.route("prog/live_episodes", api::liveEpisodes);
		server.route("prog/double_seven_epg", api::doubleSevenEpg);
		server.route("prog/replay_list", api::replayList);
		server.route("prog/schedule_backview_info", api::scheduleBackviewInfo);
		server.route("back/record_back", api::recordBack);
		JSONObject people = server.store().seed().getJSONObject("program_people");
		for (String progId : people.keySet()) {
			for (Object role : people.getJSONObject(progId).getJSONArray("actors")) {
				for (Object member : ((JSONObject) role).getJSONArray("value")) {
					JSONObject person = (JSONObject) member;
					String path = person.getString("baidu_url");
					if (!path.isEmpty()) {
						server.route(path, call -> ProgApi.page(person.getString("name"), person.getString("img_url")));
						person.put("baidu_url", server.baseUrl() + path);
					}
				}
			}
		}
	}

	/**
	 * OneChannelProgramRequest{chan_id} (GET): the OneChannelProgram list {schedule_id, prog_id,
	 * channel_id, episode_id, start_time, end_time, prog_name} of the channel today and tomorrow.
	 */
	Reply chanProgs(Call call) {
		String channelId = call.text("chan_id");
		if (channelId == null || epg.channel(channelId) == null) {
			return Reply.fail("频道不存在");
		}
		LocalDate today = epg.localDate(System.currentTimeMillis());
		JSONArray programs = new JSONArray();
		for (LocalDate day : new LocalDate[] { today, today.plusDays(1) }) {
			for (Epg.Slot slot : epg.day(channelId, day)) {
				JSONObject program = slot(slot);
				program.put("channel_id", Long.parseLong(slot.channelId()));
				programs.add(program);
			}
		}
		return Reply.ok(programs);
	}

	/**
	 * ProgramInfoRequest{chan_id, prog_id, schedule_id, episode_id}: the ProgramInfo of the
	 * programme the schedule id names: its slot and programme, is_reserved "1" when the user has
	 * reserved it, comment_num, the page's entries (detail, comments, air times, share; episodes
	 * when a VOD title has its name; similar-buy with the count of its similar goods; the lottery
	 * of the programme; the hotline: dial, show_dial_flag and its coupon_amount), check_type 1
	 * and check_award (the coins) while the user can still check in to it on a channel with a
	 * check-in setup, then check_type 2 while the setup's ticket waits to be claimed, the
	 * promotion running on its channel, and
	 * pause_tv_params once it has aired.
	 */
	Reply briefNew(Call call) {
		JSONObject info = brief(call);
		return info == null ? Reply.fail("节目不存在") : Reply.ok(info);
	}

	private JSONObject brief(Call call) {
		Epg.Slot slot = epg.bySchedule(call.longField("schedule_id", 0));
		if (slot == null) {
			return null;
		}
		long userId = call.longField("user_id", 0);
		JSONObject info = slot(slot);
		info.put("channel_id", slot.channelId());
		info.put("img_url", slot.program.getString("img_url"));
		info.put("is_reserved", store.reservation(userId, slot.scheduleId) != null ? "1" : "0");
		info.put("comment_num", store.comments(CommentApi.progTarget(slot.progId(), slot.episodeId)).size());
		for (String flag : new String[] { "show_detail_flag", "show_comment_flag", "show_schedule_flag", "show_share_flag" }) {
			info.put(flag, 1);
		}
		info.put("show_episode_flag", SearchApi.vodByName(store, slot.program.getString("prog_name")) != null ? 1 : 0);
		info.put("show_buysame_flag", SimilarBuyApi.similarGoods(store, slot.progId()).size());
		if (slot.program.containsKey("dial")) {
			info.put("dial", slot.program.getString("dial"));
			info.put("show_dial_flag", 1);
			info.put("coupon_amount", slot.program.getIntValue("coupon_amount"));
		}
		JSONObject lottery = ProgramLotteryApi.lotteryOfProgram(store, slot.progId());
		if (lottery != null) {
			info.put("lottery_id", lottery.getLongValue("lottery_id"));
			info.put("show_lottery_flag", 1);
		}
		JSONObject setup = PersonalApi.checkSetup(store, slot.channelId());
		JSONObject check = PersonalApi.checkOf(store, userId, slot.scheduleId);
		if (setup != null && check == null) {
			info.put("check_type", 1);
			info.put("check_award", setup.getIntValue("coin"));
		} else if (setup != null && setup.containsKey("ticket") && !check.containsKey("ticket_id")) {
			info.put("check_type", 2);
		}
		long now = System.currentTimeMillis();
		for (JSONObject activity : ProgApi.runningActivities(store, epg, now)) {
			if (activity.getString("chan_id").equals(slot.channelId())) {
				info.put("activity_Id", activity.getLongValue("activity_id"));
				info.put("activity_title", activity.getString("activity_title"));
				info.put("activity_img_url", activity.getString("activity_img_url"));
			}
		}
		if (slot.end <= now) {
			info.put("pause_tv_params", slot.pauseTvParams());
		}
		return info;
	}

	/**
	 * ProgramInfoDetailRequest{prog_id, schedule_id, episode_id}: the ProgramInfoDetail {prog_id,
	 * prog_name, prog_desc, prog_props, actors} of a live or VOD programme; props and people come
	 * from the seed's program_people.
	 */
	Reply detail(Call call) {
		JSONObject detail = detail(call.longField("prog_id", 0));
		return detail == null ? Reply.fail("节目不存在") : Reply.ok(detail);
	}

	/**
	 * ProgramDetailRequest{prog_id, schedule_id, episode_id}, the older page's: the ProgramDetail,
	 * the programme page's brief of the schedule joined with the programme's detail.
	 */
	Reply program(Call call) {
		JSONObject detail = detail(call.longField("prog_id", 0));
		JSONObject brief = brief(call);
		if (detail == null || brief == null) {
			return Reply.fail("节目不存在");
		}
		brief.putAll(detail);
		return Reply.ok(brief);
	}

	private JSONObject detail(long progId) {
		JSONObject program = epg.program(progId);
		if (program == null) {
			program = VodApi.vodProgram(store, progId);
		}
		if (program == null) {
			return null;
		}
		JSONObject detail = new JSONObject(true);
		detail.put("prog_id", progId);
		detail.put("prog_name", program.getString("prog_name"));
		detail.put("prog_desc", program.getString("prog_desc"));
		JSONObject people = store.seed().getJSONObject("program_people").getJSONObject(String.valueOf(progId));
		if (people != null) {
			detail.put("prog_props", people.getJSONArray("props"));
			detail.put("actors", people.getJSONArray("actors"));
		}
		return detail;
	}

	/**
	 * GetEpisodesRequest{chan_id, prog_id}: the LiveEpisodeDetailResponse data of a programme, the
	 * episodes of the VOD title of its name {episode, episode_type, episode_update_brief,
	 * prog_name, item_url_h, item_url_h_l}; none when no VOD title has its name.
	 */
	Reply liveEpisodes(Call call) {
		JSONObject program = epg.program(call.longField("prog_id", 0));
		JSONObject vod = program == null ? null : SearchApi.vodByName(store, program.getString("prog_name"));
		if (vod == null) {
			return Reply.ok(null);
		}
		JSONArray episodes = vod.getJSONArray("episodes");
		JSONObject data = new JSONObject(true);
		data.put("prog_name", vod.getString("prog_name"));
		data.put("episode_type", vod.getString("episode_type"));
		data.put("episode_update_brief", "更新至第" + episodes.size() + "集");
		data.put("item_url_h", vod.getString("item_url_h"));
		data.put("item_url_h_l", vod.getString("item_url_h_l"));
		data.put("episode", episodes);
		return Reply.ok(data);
	}

	/**
	 * EPGRequest{channel_id}: the channel's guide from 7 days back to 6 days ahead, EPG {schedule_id,
	 * prog_id, episode_id, epg_name, img_url, img_url_l, start_time, end_time, reserve_status (1:
	 * the user reserved it), is_dial, vote_num, pause_tv_params (aired programmes)}.
	 */
	Reply doubleSevenEpg(Call call) {
		String channelId = call.text("channel_id");
		if (channelId == null || epg.channel(channelId) == null) {
			return Reply.fail("频道不存在");
		}
		long userId = call.longField("user_id", 0);
		long now = System.currentTimeMillis();
		LocalDate today = epg.localDate(now);
		JSONArray epgs = new JSONArray();
		for (int d = -7; d < 7; d++) {
			for (Epg.Slot slot : epg.day(channelId, today.plusDays(d))) {
				JSONObject item = slot(slot);
				item.put("epg_name", slot.program.getString("prog_name"));
				item.put("img_url", slot.program.getString("img_url"));
				item.put("img_url_l", slot.program.getString("img_url"));
				item.put("reserve_status", store.reservation(userId, slot.scheduleId) != null ? 1 : 0);
				item.put("is_dial", 0);
				item.put("vote_num", 0);
				if (slot.end <= now) {
					item.put("pause_tv_params", slot.pauseTvParams());
				}
				epgs.add(item);
			}
		}
		return Reply.ok(epgs);
	}

	/**
	 * ReplayScheduleRequest{prog_id, episode_id}: when the programme airs, today and the six days
	 * after, on every channel: one {date: [ReplayChannel]} per day, ReplayChannel {id (the
	 * schedule id), date, weekday (1 Monday .. 7 Sunday), prog_name, channel_id, start_time,
	 * end_time, is_reserved}.
	 */
	Reply replayList(Call call) {
		long progId = call.longField("prog_id", 0);
		if (epg.program(progId) == null) {
			return Reply.fail("节目不存在");
		}
		long userId = call.longField("user_id", 0);
		LocalDate today = epg.localDate(System.currentTimeMillis());
		JSONArray days = new JSONArray();
		for (int d = 0; d < 7; d++) {
			LocalDate day = today.plusDays(d);
			JSONArray airings = new JSONArray();
			for (JSONObject channel : epg.scheduledChannels()) {
				for (Epg.Slot slot : epg.day(channel.getString("channel_id"), day)) {
					if (slot.progId() == progId) {
						JSONObject airing = new JSONObject(true);
						airing.put("id", slot.scheduleId);
						airing.put("date", day.toString());
						airing.put("weekday", day.getDayOfWeek().getValue());
						airing.put("prog_name", slot.program.getString("prog_name"));
						airing.put("channel_id", slot.channelId());
						airing.put("start_time", slot.start);
						airing.put("end_time", slot.end);
						airing.put("is_reserved", store.reservation(userId, slot.scheduleId) != null ? "1" : "0");
						airings.add(airing);
					}
				}
			}
			JSONObject entry = new JSONObject(true);
			entry.put(day.toString(), airings);
			days.add(entry);
		}
		return Reply.ok(days);
	}

	/**
	 * ReplayParamRequest{schedule_id}: {pause_tv_params}, what the box is sent to play an aired
	 * programme again; refused for one not aired yet or on a channel without catch-up
	 * (tv_review other than "1").
	 */
	Reply scheduleBackviewInfo(Call call) {
		Epg.Slot slot = epg.bySchedule(call.longField("schedule_id", 0));
		if (slot == null) {
			return Reply.fail("节目不存在");
		}
		if (slot.end > System.currentTimeMillis() || !"1".equals(slot.channel.getString("tv_review"))) {
			return Reply.fail("该节目不能回看");
		}
		JSONObject data = new JSONObject(true);
		data.put("pause_tv_params", slot.pauseTvParams());
		return Reply.ok(data);
	}

	/**
	 * ReplayLogRequest{chan_id, prog_id, episode_id}: a user started a catch-up of a programme. The
	 * app reads no answer; the call stays in the server's record of calls.
	 */
	Reply recordBack(Call call) {
		return epg.program(call.longField("prog_id", 0)) == null ? Reply.fail("节目不存在") : Reply.ok(null);
	}

	/** The keys every programme list shares: schedule_id, prog_id, episode_id, prog_name, start_time, end_time. */
	private static JSONObject slot(Epg.Slot slot) {
		JSONObject item = new JSONObject(true);
		item.put("schedule_id", slot.scheduleId);
		item.put("prog_id", slot.progId());
		item.put("episode_id", slot.episodeId);
		item.put("prog_name", slot.program.getString("prog_name"));
		item.put("start_time", slot.start);
		item.put("end_time", slot.end);
		return item;
	}
}
