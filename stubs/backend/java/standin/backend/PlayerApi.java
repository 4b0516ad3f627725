// Stand-in for the app's backend server (the real one can't be had): what the phone's own players play.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The live streams of the in-app players. Every seed channel carries play_urls (so the channel
 * list has them): its web page (type "2", which controller/hotlink resolves) and its stream
 * (type "1", played as it is), both under the API base. controller/all_play_urls lists the
 * channels with them.
 */
final class PlayerApi {
	private final BackendServer server;
	private final Store store;
	private final Epg epg;

	private PlayerApi(BackendServer server) {
		this.server = server;
		this.store = server.store();
		this.epg = new Epg(store);
		for (Object channel : store.seed().getJSONArray("channels")) {
			((JSONObject) channel).put("play_urls", playUrls(((JSONObject) channel).getString("channel_id")));
		}
	}

	static void install(BackendServer server) {
		PlayerApi api = new PlayerApi(server);
		server.route("controller/hotlink", api::hotlink);
		server.route("controller/all_play_urls", api::allPlayUrls);
	}

	/** PlayHotLinkRequest{play_url, type}: the stream of a channel's page, as PlayHotLink {play_url, display_url}. */
	Reply hotlink(Call call) {
		for (Object channel : store.seed().getJSONArray("channels")) {
			String id = ((JSONObject) channel).getString("channel_id");
			if (page(id).equals(call.text("play_url"))) {
				JSONObject data = new JSONObject(true);
				data.put("play_url", server.baseUrl() + "media/live_" + id + ".m3u8");
				data.put("display_url", page(id));
				return Reply.ok(data);
			}
		}
		return Reply.fail("无法解析播放地址");
	}

	/** PlayChannelListRequest{}: every channel as a PlayChannel, with play_urls and prog_name (on now). */
	Reply allPlayUrls(Call call) {
		JSONArray data = new JSONArray();
		for (Object item : store.seed().getJSONArray("channels")) {
			JSONObject channel = (JSONObject) item;
			JSONObject play = new JSONObject(true);
			for (String key : new String[] { "channel_id", "channel_name", "is_hd", "ts_id", "play_urls", "img_url_l",
					"img_url_m", "img_url_s", "img_width_l", "img_height_l", "img_width_m", "img_height_m",
					"img_width_s", "img_height_s" }) {
				play.put(key, channel.get(key));
			}
			Epg.Slot slot = epg.at(channel.getString("channel_id"), System.currentTimeMillis());
			if (slot != null) {
				play.put("prog_name", slot.program.getString("prog_name"));
			}
			data.add(play);
		}
		return Reply.ok(data);
	}

	private JSONArray playUrls(String channelId) {
		JSONArray urls = new JSONArray();
		JSONObject page = new JSONObject(true);
		page.put("play_url", page(channelId));
		page.put("display_url", page(channelId));
		page.put("type", "2");
		urls.add(page);
		JSONObject stream = new JSONObject(true);
		stream.put("play_url", server.baseUrl() + "media/live_" + channelId + ".m3u8");
		stream.put("display_url", page(channelId));
		stream.put("type", "1");
		urls.add(stream);
		return urls;
	}

	private String page(String channelId) {
		return server.baseUrl() + "live/" + channelId + ".html";
	}
}
