// Stand-in for the app's backend server (the real one can't be had): searching the programmes.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Search over the seed's programme names, live and VOD: the hot searches (search/hot_search,
 * the names searched most), suggestions while typing (search/suggestion), the results
 * (newvod/search: VOD titles, and where live programmes air from yesterday on), the play parameters
 * of a VOD result (search/search_result_play_param).
 */
final class SearchApi {
	private static final int HOT_COUNT = 6;

	private final Store store;
	private final Epg epg;
	/** How often each programme name was found by a search. */
	private final Map<String, Integer> searched = new HashMap<String, Integer>();

	private SearchApi(Store store) {
		this.store = store;
		this.epg = new Epg(store);
	}

	static void install(BackendServer server) {
		SearchApi api = new SearchApi(server.store());
		server.route("search/hot_search", api::hotSearch);
		server.route("search/suggestion", api::suggestion);
		server.route("newvod/search", api::search);
		server.route("search/search_result_play_param", api::playParam);
	}

	/** The seed VOD title with this name, or null. */
	static JSONObject vodByName(Store store, String progName) {
		JSONArray programs = store.seed().getJSONObject("vod").getJSONArray("programs");
		for (int i = 0; i < programs.size(); i++) {
			if (programs.getJSONObject(i).getString("prog_name").equals(progName)) {
				return programs.getJSONObject(i);
			}
		}
		return null;
	}

	/** Every programme name, live ones first, in the seed's order. */
	private List<String> names() {
		Set<String> names = new LinkedHashSet<String>();
		for (Object program : store.seed().getJSONArray("programs")) {
			names.add(((JSONObject) program).getString("prog_name"));
		}
		for (Object program : store.seed().getJSONObject("vod").getJSONArray("programs")) {
			names.add(((JSONObject) program).getString("prog_name"));
		}
		return new ArrayList<String>(names);
	}

	private static JSONArray items(List<String> names) {
		JSONArray items = new JSONArray();
		for (String name : names) {
			JSONObject item = new JSONObject(true);
			item.put("item_name", name);
			items.add(item);
		}
		return items;
	}

	/** BaseRequest{}: SearchContent {item_name} of the names found most often, the seed's order among equals. */
	Reply hotSearch(Call call) {
		List<String> names = names();
		Collections.sort(names, (a, b) -> count(b) - count(a));
		return Reply.ok(items(names.subList(0, Math.min(HOT_COUNT, names.size()))));
	}

	private int count(String name) {
		Integer count = searched.get(name);
		return count == null ? 0 : count;
	}

	/** SearchContentRequest{prog_name}: SearchContent {item_name} of every name that holds the text. */
	Reply suggestion(Call call) {
		String text = call.text("prog_name");
		List<String> found = new ArrayList<String>();
		for (String name : names()) {
			if (text != null && name.contains(text)) {
				found.add(name);
			}
		}
		return Reply.ok(items(found));
	}

	/**
	 * SearchContentRequest{prog_name}: SearchResultInfo {vod, epg} of the programmes whose name
	 * holds the text. vod: VodSearchResultInfo {prog_id, prog_name, prog_desc, item_url_h,
	 * item_url_v, item_url_h_l, img_type 0, prog_props, episode_type, episode}. epg: one entry per
	 * day from yesterday to 6 days ahead where such a programme airs, {date (the day's start), data: [{channel,
	 * data: [SearchResultProgram {channel, schedule_id, prog_id, episode_id, prog_name,
	 * start_time, end_time, img_url_h, img_url_h_l, is_reserved}]}]}, on the scheduled channels.
	 */
	Reply search(Call call) {
		String text = call.text("prog_name");
		if (text == null) {
			return Reply.fail("请输入节目名称");
		}
		long userId = call.longField("user_id", 0);
		JSONArray vod = new JSONArray();
		for (Object item : store.seed().getJSONObject("vod").getJSONArray("programs")) {
			JSONObject program = (JSONObject) item;
			if (program.getString("prog_name").contains(text)) {
				vod.add(vodResult(program));
				found(program.getString("prog_name"));
			}
		}
		JSONArray days = new JSONArray();
		LocalDate today = epg.localDate(System.currentTimeMillis());
		for (int d = -1; d < 7; d++) {
			LocalDate day = today.plusDays(d);
			JSONArray channels = new JSONArray();
			for (JSONObject channel : epg.scheduledChannels()) {
				JSONArray programs = new JSONArray();
				for (Epg.Slot slot : epg.day(channel.getString("channel_id"), day)) {
					if (slot.program.getString("prog_name").contains(text)) {
						programs.add(epgResult(slot, userId));
						found(slot.program.getString("prog_name"));
					}
				}
				if (!programs.isEmpty()) {
					JSONObject entry = new JSONObject(true);
					entry.put("channel", channel.getString("channel_id"));
					entry.put("data", programs);
					channels.add(entry);
				}
			}
			if (!channels.isEmpty()) {
				JSONObject entry = new JSONObject(true);
				entry.put("date", day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
				entry.put("data", channels);
				days.add(entry);
			}
		}
		JSONObject data = new JSONObject(true);
		data.put("vod", vod);
		data.put("epg", days);
		return Reply.ok(data);
	}

	private void found(String name) {
		searched.put(name, count(name) + 1);
	}

	private static JSONObject vodResult(JSONObject program) {
		JSONObject result = new JSONObject(true);
		for (String key : new String[] { "prog_id", "prog_name", "prog_desc", "item_url_h", "item_url_v",
				"item_url_h_l", "episode_type" }) {
			result.put(key, program.get(key));
		}
		result.put("img_type", 0);
		JSONObject year = new JSONObject(true);
		year.put("key", "年份");
		year.put("value", program.getString("year"));
		JSONArray props = new JSONArray();
		props.add(year);
		result.put("prog_props", props);
		result.put("episode", program.getJSONArray("episodes"));
		return result;
	}

	private JSONObject epgResult(Epg.Slot slot, long userId) {
		JSONObject result = new JSONObject(true);
		result.put("channel", slot.channelId());
		result.put("schedule_id", slot.scheduleId);
		result.put("prog_id", slot.progId());
		result.put("episode_id", slot.episodeId);
		result.put("prog_name", slot.program.getString("prog_name"));
		result.put("start_time", slot.start);
		result.put("end_time", slot.end);
		result.put("img_url_h", slot.program.getString("img_url"));
		result.put("img_url_h_l", slot.program.getString("img_url"));
		result.put("is_reserved", store.reservation(userId, slot.scheduleId) != null ? 1 : 0);
		return result;
	}

	/**
	 * GetVodPlayParamsRequest{prog_id, episode_type, episode_id}: {play_param, vod_type} of the
	 * VOD title's episode, what the box is sent to play it.
	 */
	Reply playParam(Call call) {
		JSONObject program = VodApi.vodProgram(store, call.longField("prog_id", 0));
		long episodeId = call.longField("episode_id", 0);
		JSONArray episodes = program == null ? new JSONArray() : program.getJSONArray("episodes");
		for (int i = 0; i < episodes.size(); i++) {
			JSONObject episode = episodes.getJSONObject(i);
			if (episode.getLongValue("episode_id") == episodeId) {
				JSONObject data = new JSONObject(true);
				data.put("play_param", episode.getString("params"));
				data.put("vod_type", episode.getIntValue("vod_type"));
				return Reply.ok(data);
			}
		}
		return Reply.fail("节目不存在");
	}
}
