// Stand-in for the app's backend server (the real one can't be had): the newvod/* paths.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The on-demand tab, from the seed's VOD catalogue: the categories with their programmes
 * (newvod/home_recommend), one category page by page with its filters (newvod/category_list),
 * the panel shown while no box is bound (newvod/show_img) and the icon of what the box plays
 * (newvod/prog_icon).
 */
final class VodApi {
	/** The tab of recommendations, the first category. */
	static final String RECOMMEND = "推荐";
	/** The first value of every filter: no filtering. */
	static final String ALL = "全部";
	/** The programme keys a category page can be filtered by. */
	private static final String[] FILTERS = { "year" };
	private static final int DEFAULT_PAGE_SIZE = 20;

	private final Store store;
	private final Epg epg;

	private VodApi(Store store) {
		this.store = store;
		this.epg = new Epg(store);
	}

	static void install(BackendServer server) {
		VodApi api = new VodApi(server.store());
		server.route("newvod/home_recommend", api::homeRecommend);
		server.route("newvod/category_list", api::categoryList);
		server.route("newvod/show_img", api::showImg);
		server.route("newvod/prog_icon", api::progIcon);
	}

	/**
	 * BaseRequest{}: the VodProgRecoResponse. "type" is RECOMMEND and then the seed's categories
	 * {type_id, type_name, img_type}; "data" has per category {type_id, type_name, typedata: its
	 * programmes}; is_validate is 1 when the catalogue has programmes (the app shows its empty
	 * page otherwise).
	 */
	Reply homeRecommend(Call call) {
		JSONArray categories = store.seed().getJSONObject("vod").getJSONArray("categories");
		JSONArray types = new JSONArray();
		JSONObject recommend = new JSONObject(true);
		recommend.put("type_id", 0);
		recommend.put("type_name", RECOMMEND);
		recommend.put("img_type", 0);
		types.add(recommend);
		JSONArray data = new JSONArray();
		int count = 0;
		for (int i = 0; i < categories.size(); i++) {
			JSONObject category = categories.getJSONObject(i);
			types.add(category);
			JSONArray programs = new JSONArray();
			for (JSONObject program : programsOf(category.getLongValue("type_id"))) {
				programs.add(item(program));
			}
			count += programs.size();
			JSONObject group = new JSONObject(true);
			group.put("type_id", category.getLongValue("type_id"));
			group.put("type_name", category.getString("type_name"));
			group.put("typedata", programs);
			data.add(group);
		}
		return Reply.ok(data).put("type", types).put("is_validate", count > 0 ? 1 : 0);
	}

	/**
	 * VodProgsListRequest{type_id, type_name, last_id, page_size} plus the chosen filters in the
	 * query string (year=2014; ALL or absent: any): the VodProgsListResponse. "type" lists the
	 * category's filters {param_name, data: ALL and the values its programmes have, newest
	 * first}; "data" is the page of programmes after the one with prog_id last_id (0: from the
	 * start), page_size of them; has_more tells whether more follow.
	 */
	Reply categoryList(Call call) {
		JSONObject category = null;
		JSONArray categories = store.seed().getJSONObject("vod").getJSONArray("categories");
		for (int i = 0; i < categories.size(); i++) {
			JSONObject c = categories.getJSONObject(i);
			if (c.getLongValue("type_id") == call.longField("type_id", 0)
					|| c.getString("type_name").equals(call.text("type_name"))) {
				category = c;
				break;
			}
		}
		if (category == null) {
			return Reply.fail("没有这个分类");
		}
		List<JSONObject> programs = programsOf(category.getLongValue("type_id"));
		JSONArray filters = new JSONArray();
		for (String name : FILTERS) {
			TreeSet<String> values = new TreeSet<String>(Collections.reverseOrder());
			for (JSONObject program : programs) {
				if (program.getString(name) != null) {
					values.add(program.getString(name));
				}
			}
			JSONArray options = new JSONArray();
			options.add(ALL);
			options.addAll(values);
			JSONObject filter = new JSONObject(true);
			filter.put("param_name", name);
			filter.put("data", options);
			filters.add(filter);
		}
		List<JSONObject> matching = new ArrayList<JSONObject>();
		for (JSONObject program : programs) {
			boolean match = true;
			for (String name : FILTERS) {
				String wanted = call.text(name);
				match &= wanted == null || ALL.equals(wanted) || wanted.equals(program.getString(name));
			}
			if (match) {
				matching.add(program);
			}
		}
		int from = 0;
		long lastId = call.longField("last_id", 0);
		if (lastId > 0) {
			from = matching.size();
			for (int i = 0; i < matching.size(); i++) {
				if (matching.get(i).getLongValue("prog_id") == lastId) {
					from = i + 1;
				}
			}
		}
		int pageSize = call.intField("page_size", 0);
		int to = Math.min(matching.size(), from + (pageSize > 0 ? pageSize : DEFAULT_PAGE_SIZE));
		JSONArray page = new JSONArray();
		for (JSONObject program : matching.subList(from, to)) {
			page.add(item(program));
		}
		return Reply.ok(page).put("type", filters).hasMore(to < matching.size());
	}

	/**
	 * BaseRequest{}: the VodNotBindInfoResponse data, the seed's vod_not_bind {title, brief} and
	 * urls, the upright posters of the catalogue.
	 */
	Reply showImg(Call call) {
		JSONObject info = store.seed().getJSONObject("vod_not_bind");
		JSONArray urls = new JSONArray();
		JSONArray programs = store.seed().getJSONObject("vod").getJSONArray("programs");
		for (int i = 0; i < programs.size(); i++) {
			urls.add(programs.getJSONObject(i).getString("item_url_v"));
		}
		JSONObject data = new JSONObject(true);
		data.put("title", info.getString("title"));
		data.put("brief", info.getString("brief"));
		data.put("urls", urls);
		return Reply.ok(data);
	}

	/**
	 * VodStatusRequest{params, v_prog_src}: the image of what the box plays, from the play
	 * parameters it reports (the part after '?', pairs separated by '|' as the app sends them, or
	 * '&amp;'). v_prog_src 1 is a VOD episode, found by dataId (its data_id) or providerAssetID;
	 * 0 a time-shifted programme, dataId being its schedule id (see Epg.Slot#pauseTvParams).
	 * Answers "result":true and prog_icon, the programme's image; result false when nothing
	 * matches.
	 */
	Reply progIcon(Call call) {
		String params = call.text("params");
		if (params == null) {
			return Reply.fail("没有播放参数");
		}
		Map<String, String> pairs = new HashMap<String, String>();
		for (String pair : params.substring(params.indexOf('?') + 1).split("[|&]")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				pairs.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		String icon = null;
		if ("0".equals(call.text("v_prog_src"))) {
			String dataId = pairs.get("dataId");
			Epg.Slot slot = dataId != null && dataId.matches("\\d{1,18}") ? epg.bySchedule(Long.parseLong(dataId)) : null;
			icon = slot == null ? null : slot.program.getString("img_url");
		} else {
			JSONArray programs = store.seed().getJSONObject("vod").getJSONArray("programs");
			for (int i = 0; i < programs.size() && icon == null; i++) {
				JSONArray episodes = programs.getJSONObject(i).getJSONArray("episodes");
				for (int j = 0; j < episodes.size(); j++) {
					JSONObject episode = episodes.getJSONObject(j);
					if (episode.getString("data_id").equals(pairs.get("dataId"))
							|| episode.getString("provider_assetid").equals(pairs.get("providerAssetID"))) {
						icon = programs.getJSONObject(i).getString("img_url");
						break;
					}
				}
			}
		}
		if (icon == null) {
			return Reply.fail("未找到正在播放的节目");
		}
		return Reply.ok(null).put("prog_icon", icon);
	}

	/** A VodProgram of the lists: prog_id, prog_name, prog_desc, img_url, is_free, is_limit_free, has_episode. */
	private static JSONObject item(JSONObject program) {
		JSONObject item = new JSONObject(true);
		for (String key : new String[] { "prog_id", "prog_name", "prog_desc", "img_url", "is_free", "is_limit_free",
				"has_episode" }) {
			item.put(key, program.get(key));
		}
		return item;
	}

	/** The seed's VOD programmes of a category, in the seed's order. */
	private List<JSONObject> programsOf(long typeId) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		JSONArray programs = store.seed().getJSONObject("vod").getJSONArray("programs");
		for (int i = 0; i < programs.size(); i++) {
			if (programs.getJSONObject(i).getLongValue("type_id") == typeId) {
				result.add(programs.getJSONObject(i));
			}
		}
		return result;
	}

	/** A seed VOD programme by prog_id, or null. */
	static JSONObject vodProgram(Store store, long progId) {
		JSONArray programs = store.seed().getJSONObject("vod").getJSONArray("programs");
		for (int i = 0; i < programs.size(); i++) {
			if (programs.getJSONObject(i).getLongValue("prog_id") == progId) {
				return programs.getJSONObject(i);
			}
		}
		return null;
	}
}
