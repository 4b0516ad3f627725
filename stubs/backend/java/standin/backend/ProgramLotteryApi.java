// Stand-in for the app's backend server (the real one can't be had): the lotteries of the programme page.
package standin.backend;

import com.alibaba.fastjson.JSONObject;


/**
 * The lottery of a programme (a seed "lotteries" entry with its prog_id) as its page uses it: the user's lottery
 * codes (lottery/user_lottery_detail; with none the page sends the user to the TV check) and a
 * new code after a TV check (lottery/get_lottery), given while the programme is on air. The codes
 * are the store's, where the lucky-draw list finds them.
 */
final class ProgramLotteryApi {
	private final Store store;
	private final Epg epg;

	private ProgramLotteryApi(Store store) {
		this.store = store;
		this.epg = new Epg(store);
	}

	static void install(BackendServer server) {
		ProgramLotteryApi api = new ProgramLotteryApi(server.store());
		server.route("lottery/user_lottery_detail", api::userLotteryDetail);
		server.route("lottery/get_lottery", api::getLottery);
	}

	/** The seed lottery of a programme, or null. */
	static JSONObject lotteryOfProgram(Store store, long progId) {
		for (Object lottery : store.seed().getJSONArray("lotteries")) {
			if (((JSONObject) lottery).getLongValue("prog_id") == progId) {
				return (JSONObject) lottery;
			}
		}
		return null;
	}

	private JSONObject lottery(long lotteryId) {
		for (Object lottery : store.seed().getJSONArray("lotteries")) {
			if (((JSONObject) lottery).getLongValue("lottery_id") == lotteryId && ((JSONObject) lottery).containsKey("prog_id")) {
				return (JSONObject) lottery;
			}
		}
		return null;
	}

	/**
	 * UserLotteryDetailRequest{lottery_id}: the lottery {lottery_id, prog_id, lottery_title,
	 * lottery_award, lottery_content, img_url} with user_count (the user's codes),
	 * lottery_user_count and its message (the users who hold codes) and user_share_count (1 once a
	 * share gave the user a code); for no
	 * lottery (id 0) user_count is 0.
	 */
	Reply userLotteryDetail(Call call) {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("用户不存在");
		}
		return Reply.ok(data(userId, call.longField("lottery_id", 0)));
	}

	/**
	 * GetLotteryRequest{lottery_id}: while the lottery's programme is on air the user gets one
	 * more code (flag 1, with the lottery's data); flag 0 when it is not on air.
	 */
	Reply getLottery(Call call) {
		long userId = call.longField("user_id", 0);
		JSONObject lottery = lottery(call.longField("lottery_id", 0));
		if (store.user(userId) == null || lottery == null) {
			return Reply.fail("抽奖不存在");
		}
		boolean onAir = false;
		for (JSONObject channel : epg.scheduledChannels()) {
			Epg.Slot slot = epg.at(channel.getString("channel_id"), System.currentTimeMillis());
			onAir |= slot != null && slot.progId() == lottery.getLongValue("prog_id");
		}
		if (onAir) {
			store.addLotteryCode(userId, lottery.getLongValue("lottery_id"));
		}
		JSONObject data = data(userId, lottery.getLongValue("lottery_id"));
		data.put("flag", onAir ? 1 : 0);
		return Reply.ok(data);
	}

	private int count(long userId, long lotteryId) {
		return store.lotteryCodes(userId, lotteryId).size();
	}

	private JSONObject data(long userId, long lotteryId) {
		JSONObject data = new JSONObject(true);
		JSONObject lottery = lottery(lotteryId);
		if (lottery != null) {
			data.putAll(lottery);
		}
		int users = 0;
		for (JSONObject user : store.users()) {
			users += count(user.getLongValue("user_id"), lotteryId) > 0 ? 1 : 0;
		}
		data.put("lottery_id", lotteryId);
		data.put("user_count", count(userId, lotteryId));
		data.put("lottery_user_count", users);
		data.put("lottery_user_count_message", "已有" + users + "人参与");
		data.put("user_share_count", store.lotteryShareCode(userId, lotteryId) == null ? 0 : 1);
		return data;
	}
}
