// Stand-in for the app's backend server (the real one can't be had): what a share earns.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The rewards the share screens report: the auction campaign's coins for sharing one's bid
 * (auction/share_coin tells what each platform still gives, auction/share_done gives it, once a
 * platform) and the lottery number a share of a programme's lottery gives, once a lottery
 * (lottery/share_get_lottery). Auctions are the seed's "auctions", each the campaign (activities)
 * of the same activity_id.
 */
final class ShareApi {
	/** share_type of a Weibo and of a WeChat Moments share (ShowGhsBuyShareActivity, GhsBuyShareWindow). */
	private static final String WEIBO = "1";
	private static final String MOMENTS = "2";

	private final Store store;
	private final Epg epg;
	/** "user/activity/share_type" of each auction share that earned its coins. */
	private final Set<String> rewarded = new HashSet<String>();

	private ShareApi(Store store) {
		this.store = store;
		this.epg = new Epg(store);
	}

	static void install(BackendServer server) {
		ShareApi api = new ShareApi(server.store());
		server.route("auction/share_coin", api::shareCoin);
		server.route("auction/share_done", api::shareDone);
		server.route("lottery/share_get_lottery", api::shareGetLottery);
	}

	/**
	 * BaseRequest{}: the running auction as the GhsBuyShareMsgResponse data {activity_id,
	 * prize_name, bid (the user's bid; none before the user bids), sina_coin, weixin_coin (what a
	 * share still earns; 0 once earned), share_url (the share page, relative to the API base),
	 * share_img}.
	 */
	Reply shareCoin(Call call) {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("请先登录");
		}
		JSONObject auction = runningAuction();
		if (auction == null) {
			return Reply.fail("暂无拍卖活动");
		}
		long activityId = auction.getLongValue("activity_id");
		JSONObject data = new JSONObject(true);
		data.put("activity_id", activityId);
		data.put("prize_name", auction.getString("prize_name"));
		data.put("bid", auction.getJSONObject("bids").getString(String.valueOf(userId)));
		data.put("sina_coin", coins(auction, userId, WEIBO));
		data.put("weixin_coin", coins(auction, userId, MOMENTS));
		data.put("share_url", auction.getString("share_path"));
		data.put("share_img", auction.getString("share_img"));
		return Reply.ok(data);
	}

	/**
	 * GhsBuyShareRequest{activity_id, share_bid, share_type}: the user shared the bid; the first
	 * share on each platform adds its coins to the user's rc_amount. The message tells what it
	 * earned.
	 */
	Reply shareDone(Call call) {
		long userId = call.longField("user_id", 0);
		JSONObject user = store.user(userId);
		if (user == null) {
			return Reply.fail("请先登录");
		}
		JSONObject auction = auction(call.longField("activity_id", 0));
		if (auction == null) {
			return Reply.fail("活动不存在");
		}
		String bid = auction.getJSONObject("bids").getString(String.valueOf(userId));
		if (bid == null || !bid.equals(call.text("share_bid"))) {
			return Reply.fail("出价后,你才能分享哦");
		}
		String type = call.text("share_type");
		int coins = coins(auction, userId, type);
		if (coins == 0) {
			return Reply.ok(null).message("分享成功");
		}
		rewarded.add(userId + "/" + auction.getLongValue("activity_id") + "/" + type);
		store.addCoins(userId, coins, "分享竞拍活动");
		return Reply.ok(null).message("分享成功，获得" + coins + "阅币");
	}

	/**
	 * GetShareLotteryRequest{lottery_id}: the first share of a lottery gives the user one more
	 * lottery number (kept in the store, where the lottery paths count it); later shares give none.
	 */
	Reply shareGetLottery(Call call) {
		long userId = call.longField("user_id", 0);
		long lotteryId = call.longField("lottery_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("请先登录");
		}
		if (lotteryId <= 0) {
			return Reply.fail("抽奖不存在");
		}
		if (store.lotteryShareCode(userId, lotteryId) != null) {
			return Reply.fail("你已分享过，每次抽奖只能通过分享获得一个抽奖号");
		}
		String code = store.addLotteryShareCode(userId, lotteryId);
		JSONObject data = new JSONObject(true);
		data.put("lottery_id", lotteryId);
		data.put("lottery_code", code);
		return Reply.ok(data).message("分享成功，获得抽奖号" + code);
	}

	/** What a share of this type still earns the user: the auction's coins, 0 once earned. */
	private int coins(JSONObject auction, long userId, String type) {
		if (rewarded.contains(userId + "/" + auction.getLongValue("activity_id") + "/" + type)) {
			return 0;
		}
		return auction.getIntValue(WEIBO.equals(type) ? "sina_coin" : MOMENTS.equals(type) ? "weixin_coin" : "");
	}

	/** The auction whose campaign runs now, or null. */
	private JSONObject runningAuction() {
		for (JSONObject activity : ProgApi.runningActivities(store, epg, System.currentTimeMillis())) {
			JSONObject auction = auction(activity.getLongValue("activity_id"));
			if (auction != null) {
				return auction;
			}
		}
		return null;
	}

	private JSONObject auction(long activityId) {
		JSONArray auctions = store.seed().getJSONArray("auctions");
		for (int i = 0; i < auctions.size(); i++) {
			if (auctions.getJSONObject(i).getLongValue("activity_id") == activityId) {
				return auctions.getJSONObject(i);
			}
		}
		return null;
	}
}
