// Stand-in for the app's backend server (the real one can't be had): the prog/* paths.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Programme paths of the home screen: the promotion running now (prog/find_activity), the
 * promotions' campaign pages (each activity_path of the seed: a plain page with the campaign's
 * title and picture) and the report of a channel switch from the live list
 * (prog/change_channel), which the live list's viewer counts come from.
 */
final class ProgApi {
	private final BackendServer server;
	private final Store store;
	private final Epg epg;

	private ProgApi(BackendServer server) {
		this.server = server;
		this.store = server.store();
		this.epg = new Epg(store);
	}

	static void install(BackendServer server) {
		ProgApi api = new ProgApi(server);
		server.route("prog/find_activity", api::findActivity);
		server.route("prog/change_channel", api::changeChannel);
		JSONArray activities = server.store().seed().getJSONArray("activities");
		for (int i = 0; i < activities.size(); i++) {
			final JSONObject activity = activities.getJSONObject(i);
			server.route(activity.getString("activity_path"), call -> page(activity.getString("activity_title"),
					activity.getString("activity_img_url")));
		}
	}

	/** A plain page with a title and a picture. */
	static Reply page(String title, String imgUrl) throws Exception {
		return Reply.raw("text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
				+ "</title></head><body><h3>" + title + "</h3><img src=\"" + imgUrl + "\"></body></html>").getBytes("UTF-8"));
	}

	/**
	 * ActivityInfoRequest{chan_id} or BaseRequest{}: the promotion of the seed running now on that
	 * channel, or without chan_id the one that started last, as the PromActivityInfoResponse data
	 * {activity_id, activity_title, activity_img_url, activity_url (its page under the API base),
	 * chan_id, start_time, end_time}. No data when none runs.
	 */
	Reply findActivity(Call call) {
		long chanId = call.longField("chan_id", 0);
		JSONObject found = null;
		for (JSONObject activity : runningActivities(store, epg, System.currentTimeMillis())) {
			if (chanId > 0 && activity.getLongValue("chan_id") != chanId) {
				continue;
			}
			if (found == null || activity.getLongValue("start_time") > found.getLongValue("start_time")) {
				found = activity;
			}
		}
		if (found == null) {
			return Reply.ok(null);
		}
		JSONObject data = new JSONObject(true);
		data.put("activity_id", found.getLongValue("activity_id"));
		data.put("activity_title", found.getString("activity_title"));
		data.put("activity_img_url", found.getString("activity_img_url"));
		data.put("activity_url", server.baseUrl() + found.getString("activity_path"));
		data.put("chan_id", found.getLongValue("chan_id"));
		data.put("start_time", found.getLongValue("start_time"));
		data.put("end_time", found.getLongValue("end_time"));
		return Reply.ok(data);
	}

	/**
	 * ChangeChannelRequest{schedule_id, stb_device_id}: the user switched the box to this
	 * programme; it counts as one viewer of it until the user switches again. The app reads no
	 * answer.
	 */
	Reply changeChannel(Call call) {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("用户不存在");
		}
		Epg.Slot slot = epg.bySchedule(call.longField("schedule_id", 0));
		if (slot == null) {
			return Reply.fail("节目不存在");
		}
		store.setWatching(userId, slot.scheduleId);
		return Reply.ok(null);
	}

	/**
	 * The seed's promotions running at a time (start &lt;= time &lt; end), each a copy with
	 * start_time and end_time in epoch milliseconds.
	 */
	static List<JSONObject> runningActivities(Store store, Epg epg, long time) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		JSONArray activities = store.seed().getJSONArray("activities");
		for (int i = 0; i < activities.size(); i++) {
			JSONObject activity = new JSONObject(true);
			activity.putAll(activities.getJSONObject(i));
			long start = epg.dateMillis(activity.getString("start"));
			long end = epg.dateMillis(activity.getString("end"));
			if (start <= time && time < end) {
				activity.put("start_time", start);
				activity.put("end_time", end);
				result.add(activity);
			}
		}
		return result;
	}
}
