// Stand-in for the app's backend server (the real one can't be had): the roulette/* paths.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 幸运大转盘 (seed "roulette": coin_count a draw costs, free_times a day, the slices of the wheel;
 * slice 0 gives a free draw, the others their "coin"). Each user has free_times free draws a
 * day plus those won; a draw uses a free one, else takes the cost. Where the wheel stops comes
 * from a random sequence seeded by the roulette's "seed" plus the user id, so a user's draws
 * repeat from one server to the next.
 */
final class RouletteApi {
	private final Store store;
	private final JSONObject roulette;
	/** Per user: the day its free draws were counted for, and how many are left. */
	private final Map<Long, LocalDate> days = new HashMap<Long, LocalDate>();
	private final Map<Long, Integer> freeDraws = new HashMap<Long, Integer>();
	private final Map<Long, Random> wheels = new HashMap<Long, Random>();

	private RouletteApi(Store store) {
		this.store = store;
		this.roulette = store.seed().getJSONObject("roulette");
	}

	static void install(BackendServer server) {
		RouletteApi api = new RouletteApi(server.store());
		server.route("roulette/draw_info", api::drawInfo);
		server.route("roulette/draw_result", api::drawResult);
	}

	/** BaseRequest{}: the LotteryDialInfo {coin_count, free_time, remain_coin}. */
	Reply drawInfo(Call call) {
		long userId = call.longField("user_id", 0);
		JSONObject user = store.user(userId);
		if (user == null) {
			return Reply.fail("用户不存在");
		}
		JSONObject data = new JSONObject(true);
		data.put("coin_count", roulette.getLongValue("coin_count"));
		data.put("free_time", freeDraws(userId));
		data.put("remain_coin", user.getLongValue("rc_amount"));
		return Reply.ok(data);
	}

	/**
	 * BaseRequest{}: one draw. Without a free draw and with fewer coins than the cost it is
	 * refused. data is the LotteryDialResult {result (the slice), remain_coin}.
	 */
	Reply drawResult(Call call) {
		long userId = call.longField("user_id", 0);
		JSONObject user = store.user(userId);
		if (user == null) {
			return Reply.fail("用户不存在");
		}
		int free = freeDraws(userId);
		long cost = roulette.getLongValue("coin_count");
		if (free > 0) {
			freeDraws.put(userId, free - 1);
		} else if (user.getLongValue("rc_amount") < cost) {
			return Reply.fail("阅币不足");
		} else {
			store.addCoins(userId, -cost, "幸运大转盘");
		}
		Random wheel = wheels.get(userId);
		if (wheel == null) {
			wheel = new Random(roulette.getLongValue("seed") + userId);
			wheels.put(userId, wheel);
		}
		JSONArray slices = roulette.getJSONArray("slices");
		int result = wheel.nextInt(slices.size());
		JSONObject slice = slices.getJSONObject(result);
		if (slice.getIntValue("free") > 0) {
			freeDraws.put(userId, freeDraws.get(userId) + slice.getIntValue("free"));
		} else if (slice.getLongValue("coin") > 0) {
			store.addCoins(userId, slice.getLongValue("coin"), "幸运大转盘中奖");
		}
		JSONObject data = new JSONObject(true);
		data.put("result", result);
		data.put("remain_coin", user.getLongValue("rc_amount"));
		return Reply.ok(data);
	}

	/** The user's free draws left today. */
	private int freeDraws(long userId) {
		LocalDate today = LocalDate.now();
		if (!today.equals(days.get(userId))) {
			days.put(userId, today);
			freeDraws.put(userId, roulette.getIntValue("free_times"));
		}
		return freeDraws.get(userId);
	}
}
