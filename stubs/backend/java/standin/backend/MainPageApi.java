// Stand-in for the app's backend server (the real one can't be had): the mainpage/* paths.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The live tab of the home screen: what every channel shows now (mainpage/cur_progs), the banner
 * above it (mainpage/recommend) and what the bound box shows (mainpage/playing_prog_img), all
 * computed from the seed's schedules at the time of the call (see {@link Epg}).
 */
final class MainPageApi {
	/** The live tab's first category; the app lists every programme under it. */
	static final String ALL = "全部";

	private final Store store;
	private final Epg epg;

	private MainPageApi(Store store) {
		this.store = store;
		this.epg = new Epg(store);
	}

	static void install(BackendServer server) {
		MainPageApi api = new MainPageApi(server.store());
		server.route("mainpage/cur_progs", api::curProgs);
		server.route("mainpage/recommend", api::recommend);
		server.route("mainpage/playing_prog_img", api::playingProgImg);
	}

	/**
	 * BaseRequest{}: the ProgramResponse. "type" holds the categories, ALL and then every tag of
	 * the seed's programmes (the app files a programme under each category its prog_tags name);
	 * "data" the programme each scheduled channel shows now, most watched first (see
	 * {@link #program}).
	 */
	Reply curProgs(Call call) {
		long userId = call.longField("user_id", 0);
		long now = System.currentTimeMillis();
		List<JSONObject> programs = new ArrayList<JSONObject>();
		for (JSONObject channel : epg.scheduledChannels()) {
			Epg.Slot slot = epg.at(channel.getString("channel_id"), now);
			if (slot != null) {
				programs.add(program(slot, userId, now));
			}
		}
		// A stable sort: channels with as many viewers keep the seed's order.
		Collections.sort(programs, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return b.getIntValue("online_count") - a.getIntValue("online_count");
			}
		});
		JSONArray categories = new JSONArray();
		categories.add(category(0, ALL));
		Set<String> tags = new LinkedHashSet<String>();
		JSONArray seedPrograms = store.seed().getJSONArray("programs");
		for (int i = 0; i < seedPrograms.size(); i++) {
			tags.addAll(tags(seedPrograms.getJSONObject(i).getString("prog_tags")));
		}
		int typeId = 1;
		for (String tag : tags) {
			categories.add(category(typeId++, tag));
		}
		return Reply.ok(programs).put("type", categories);
	}

	/**
	 * A Program of the live list: the slot (channel_id, serviceId, prog_id, schedule_id,
	 * episode_id, start_time, end_time) and its programme (prog_name, prog_tags, img_url,
	 * img_url_3g); online_count, the users who switched their box to it; tkg_flag 1 when similar
	 * goods go with the programme, activity_flag 1 when a promotion runs on its channel; and on a channel
	 * with a check-in setup its check_setup_id, check_coin (its coins) and check_type: 1 while the
	 * user can still check in, 0 once done. vote_flag is 1 when the programme has vote subjects,
	 * dial_flag 1 when it has a hotline (its dial).
	 */
	private JSONObject program(Epg.Slot slot, long userId, long now) {
		JSONObject item = new JSONObject(true);
		item.put("channel_id", Long.parseLong(slot.channelId()));
		item.put("serviceId", slot.channel.getString("service_id"));
		item.put("prog_id", slot.progId());
		item.put("schedule_id", slot.scheduleId);
		item.put("episode_id", slot.episodeId);
		item.put("prog_name", slot.program.getString("prog_name"));
		item.put("prog_tags", slot.program.getString("prog_tags"));
		item.put("img_url", slot.program.getString("img_url"));
		item.put("img_url_3g", slot.program.getString("img_url"));
		item.put("start_time", slot.start);
		item.put("end_time", slot.end);
		item.put("online_count", store.watchers(slot.scheduleId));
		item.put("tkg_flag", SimilarBuyApi.similarGoods(store, slot.progId()).isEmpty() ? 0 : 1);
		item.put("vote_flag", VoteApi.subjectsOf(store, slot.progId(), slot.episodeId).isEmpty() ? 0 : 1);
		item.put("dial_flag", slot.program.containsKey("dial") ? 1 : 0);
		boolean activity = false;
		for (JSONObject running : ProgApi.runningActivities(store, epg, now)) {
			activity |= running.getString("chan_id").equals(slot.channelId());
		}
		item.put("activity_flag", activity ? 1 : 0);
		JSONObject setup = PersonalApi.checkSetup(store, slot.channelId());
		if (setup != null) {
			item.put("check_setup_id", setup.getLongValue("check_setup_id"));
			item.put("check_coin", setup.getIntValue("coin"));
			item.put("check_type", PersonalApi.checkOf(store, userId, slot.scheduleId) == null ? 1 : 0);
		} else {
			item.put("check_type", 0);
		}
		return item;
	}

	private static JSONObject category(int typeId, String typeName) {
		JSONObject category = new JSONObject(true);
		category.put("type_id", typeId);
		category.put("type_name", typeName);
		category.put("img_type", 0);
		return category;
	}

	/** The tags of a prog_tags text (separated by commas or blanks). */
	private static List<String> tags(String progTags) {
		List<String> tags = new ArrayList<String>();
		if (progTags != null) {
			for (String tag : progTags.split("[,，\\s]+")) {
				if (!tag.isEmpty()) {
					tags.add(tag);
				}
			}
		}
		return tags;
	}

	/**
	 * BaseRequest{}: the CarouselDiagramResponse, one banner per seed "recommend" entry. Type "0"
	 * is the programme its channel shows now (channel_id, schedule_id, prog_id, start_time,
	 * end_time, the programme's image and text); type "1" a VOD programme (prog_id, its wide
	 * poster item_url_h and text).
	 */
	Reply recommend(Call call) {
		long now = System.currentTimeMillis();
		JSONArray entries = store.seed().getJSONArray("recommend");
		JSONArray banners = new JSONArray();
		for (int i = 0; i < entries.size(); i++) {
			JSONObject entry = entries.getJSONObject(i);
			JSONObject banner = new JSONObject(true);
			banner.put("type", entry.getString("type"));
			if ("0".equals(entry.getString("type"))) {
				Epg.Slot slot = epg.at(entry.getString("channel_id"), now);
				if (slot == null) {
					continue;
				}
				banner.put("channel_id", slot.channelId());
				banner.put("schedule_id", slot.scheduleId);
				banner.put("prog_id", slot.progId());
				banner.put("start_time", slot.start);
				banner.put("end_time", slot.end);
				banner.put("img_url", slot.program.getString("img_url"));
				banner.put("prog_desc", slot.program.getString("prog_desc"));
			} else {
				JSONObject vod = VodApi.vodProgram(store, entry.getLongValue("prog_id"));
				if (vod == null) {
					continue;
				}
				banner.put("prog_id", vod.getLongValue("prog_id"));
				banner.put("img_url", vod.getString("item_url_h"));
				banner.put("prog_desc", vod.getString("prog_desc"));
			}
			banners.add(banner);
		}
		return Reply.ok(banners);
	}

	/**
	 * PlayingProgImgRequest{service_id, channel_num}: what the channel the box reports (its SD or
	 * HD service id, else its number) shows now. data is the PlayingProgInfo {prog_id, prog_name,
	 * episode_id, schedule_id, img_url, tkg_num (its similar goods), vote_num}; goods_num and
	 * vote_num are repeated at the top level for the home screen.
	 */
	Reply playingProgImg(Call call) {
		JSONObject channel = null;
		long serviceId = call.longField("service_id", 0);
		long channelNum = call.longField("channel_num", 0);
		if (serviceId > 0) {
			channel = epg.channelByServiceId(String.valueOf(serviceId));
		}
		if (channel == null && channelNum > 0) {
			channel = epg.channelByNum(String.valueOf(channelNum));
		}
		if (channel == null) {
			return Reply.fail("频道不存在");
		}
		Epg.Slot slot = epg.at(channel.getString("channel_id"), System.currentTimeMillis());
		if (slot == null) {
			return Reply.fail("该频道没有节目单");
		}
		int goodsNum = SimilarBuyApi.similarGoods(store, slot.progId()).size();
		int voteNum = VoteApi.subjectsOf(store, slot.progId(), slot.episodeId).size();
		JSONObject data = new JSONObject(true);
		data.put("prog_id", slot.progId());
		data.put("prog_name", slot.program.getString("prog_name"));
		data.put("episode_id", slot.episodeId);
		data.put("schedule_id", slot.scheduleId);
		data.put("img_url", slot.program.getString("img_url"));
		data.put("tkg_num", goodsNum);
		data.put("vote_num", voteNum);
		return Reply.ok(data).put("goods_num", goodsNum).put("vote_num", voteNum);
	}
}
