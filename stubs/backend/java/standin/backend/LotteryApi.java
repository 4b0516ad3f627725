// Stand-in for the app's backend server (the real one can't be had): the lucky draws a user entered.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 我的夺宝 (lottery/my_lottery) and one draw's detail (lottery/lottery_detail). The draws are the
 * seed's "lotteries", each on a channel of the channel list and drawn at draw_at; the entries
 * (codes) are the store's, the seed's "lottery_entries" given at the start. Once drawn, a draw's
 * prize_num winners are picked from all its codes by a random sequence seeded by its id.
 */
final class LotteryApi {
	private final Store store;
	private final Epg epg;

	private LotteryApi(Store store) {
		this.store = store;
		this.epg = new Epg(store);
		JSONArray entries = store.seed().getJSONArray("lottery_entries");
		for (int i = 0; i < entries.size(); i++) {
			JSONArray ids = entries.getJSONObject(i).getJSONArray("lottery_ids");
			for (int j = 0; j < ids.size(); j++) {
				store.addLotteryCode(entries.getJSONObject(i).getLongValue("user_id"), ids.getLongValue(j));
			}
		}
	}

	static void install(BackendServer server) {
		LotteryApi api = new LotteryApi(server.store());
		server.route("lottery/my_lottery", api::myLottery);
		server.route("lottery/lottery_detail", api::lotteryDetail);
	}

	/**
	 * MyLuckyListRequest{last_id, page_size}: the draws the user entered, in the order entered,
	 * page_size of them after the one with lottery_id last_id (0: from the first), as
	 * MyLuckyDrawItem {lottery_id, lottery_title, img_url, chan_id, lottery_time (epoch
	 * milliseconds, as text), effective (0 once drawn)}.
	 */
	Reply myLottery(Call call) {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("用户不存在");
		}
		List<Long> ids = store.lotteriesOf(userId);
		int from = ids.indexOf(call.longField("last_id", 0)) + 1;
		int to = Math.min(ids.size(), from + Math.max(1, call.intField("page_size", 10)));
		JSONArray data = new JSONArray();
		for (long id : ids.subList(from, to)) {
			JSONObject lottery = lottery(id);
			JSONObject item = new JSONObject(true);
			item.put("lottery_id", id);
			item.put("lottery_title", lottery.getString("lottery_title"));
			item.put("img_url", lottery.getString("img_url"));
			item.put("chan_id", lottery.getString("chan_id"));
			item.put("lottery_time", String.valueOf(drawTime(lottery)));
			item.put("effective", drawn(lottery) ? 0 : 1);
			data.add(item);
		}
		return Reply.ok(data).hasMore(to < ids.size());
	}

	/**
	 * LuckyDrawDetailRequest{lottery_id}: the LuckyDrawDetail {img_url, lottery_content,
	 * user_lottery_code (the user's codes), users (the winners once drawn: nick_name, ph_num with
	 * its middle hidden, lottery_code)}.
	 */
	Reply lotteryDetail(Call call) {
		long userId = call.longField("user_id", 0);
		JSONObject lottery = lottery(call.longField("lottery_id", 0));
		if (store.user(userId) == null || lottery == null) {
			return Reply.fail("夺宝不存在");
		}
		long lotteryId = lottery.getLongValue("lottery_id");
		JSONArray winners = new JSONArray();
		if (drawn(lottery)) {
			List<Object[]> codes = new ArrayList<Object[]>();
			for (JSONObject user : store.users()) {
				for (String code : store.lotteryCodes(user.getLongValue("user_id"), lotteryId)) {
					codes.add(new Object[] { code, user });
				}
			}
			Collections.sort(codes, (a, b) -> ((String) a[0]).compareTo((String) b[0]));
			Collections.shuffle(codes, new Random(lotteryId));
			for (Object[] code : codes.subList(0, Math.min(codes.size(), lottery.getIntValue("prize_num")))) {
				JSONObject user = (JSONObject) code[1];
				String phone = user.getString("ph_num");
				JSONObject winner = new JSONObject(true);
				winner.put("nick_name", user.getString("nick_name"));
				winner.put("ph_num", phone == null || phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7));
				winner.put("lottery_code", code[0]);
				winners.add(winner);
			}
		}
		JSONObject data = new JSONObject(true);
		data.put("img_url", lottery.getString("img_url"));
		data.put("lottery_content", lottery.getString("lottery_content"));
		data.put("user_lottery_code", store.lotteryCodes(userId, lotteryId));
		data.put("users", winners);
		return Reply.ok(data);
	}

	/** A seed draw by id, or null. */
	JSONObject lottery(long lotteryId) {
		JSONArray lotteries = store.seed().getJSONArray("lotteries");
		for (int i = 0; i < lotteries.size(); i++) {
			if (lotteries.getJSONObject(i).getLongValue("lottery_id") == lotteryId) {
				return lotteries.getJSONObject(i);
			}
		}
		return null;
	}

	long drawTime(JSONObject lottery) {
		return epg.dateMillis(lottery.getString("draw_at"));
	}

	boolean drawn(JSONObject lottery) {
		return System.currentTimeMillis() >= drawTime(lottery);
	}
}
