// Stand-in for the app's backend server (the real one can't be had): the TV check (personal/tv_check).
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 扫一扫电视: after the check-in recognition service told the app which channel its camera saw
 * (check_chan_id, the channel's check_chan_id), personal/tv_check answers the programme on air
 * there and what the check brings: the coins of the channel's check-in setup (seed
 * check_setups), once per programme as personal/check_coin gives them, and the channel's lucky
 * draw still to be drawn, if any.
 */
final class TvCheckApi {
	private final Store store;
	private final Epg epg;

	private TvCheckApi(Store store) {
		this.store = store;
		this.epg = new Epg(store);
	}

	static void install(BackendServer server) {
		TvCheckApi api = new TvCheckApi(server.store());
		server.route("personal/tv_check", api::tvCheck);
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
