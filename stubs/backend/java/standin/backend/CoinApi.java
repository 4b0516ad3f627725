// Stand-in for the app's backend server (the real one can't be had): exchange codes and the coin ledger.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 兑换码 (personal/exchange_code_tip, personal/exchange_code; the seed's "exchange_codes", type 1
 * for coins and type 2 for a movie voucher valid valid_days from the day of use, each code used
 * once) and 收支明细, the coin ledger the store keeps (personal/get_coin).
 */
final class CoinApi {
	private final Store store;
	private final Set<String> usedCodes = new HashSet<String>();

	private CoinApi(Store store) {
		this.store = store;
	}

	static void install(BackendServer server) {
		CoinApi api = new CoinApi(server.store());
		server.route("personal/exchange_code_tip", api::exchangeCodeTip);
		server.route("personal/exchange_code", api::exchangeCode);
		server.route("personal/get_coin", api::getCoin);
	}

	/** ExChangeCodeTipRequest{}: the page's tip lines as the Tip {msg}. */
	Reply exchangeCodeTip(Call call) {
		JSONObject tip = new JSONObject(true);
		tip.put("msg", store.seed().getJSONArray("exchange_code_tips"));
		return Reply.ok(tip);
	}

	/**
	 * ExchangeCoinRequest{exchange_code}: redeems a code not used yet. data is the ExchangeResult
	 * {type, remain_coin, and coin_count (type 1) or the voucher's voucher_info_id, voucher_name,
	 * valid_date, is_valid, bg_img_url (type 2)}.
	 */
	Reply exchangeCode(Call call) {
		long userId = call.longField("user_id", 0);
		JSONObject user = store.user(userId);
		if (user == null) {
			return Reply.fail("用户不存在");
		}
		String text = call.text("exchange_code");
		JSONObject code = null;
		JSONArray codes = store.seed().getJSONArray("exchange_codes");
		for (int i = 0; i < codes.size(); i++) {
			if (codes.getJSONObject(i).getString("code").equalsIgnoreCase(text)) {
				code = codes.getJSONObject(i);
			}
		}
		if (code == null) {
			return Reply.fail("兑换码无效");
		}
		if (!usedCodes.add(code.getString("code"))) {
			return Reply.fail("兑换码已被使用");
		}
		JSONObject data = new JSONObject(true);
		data.put("type", code.getIntValue("type"));
		if (code.getIntValue("type") == 1) {
			store.addCoins(userId, code.getLongValue("coin"), "兑换码兑换");
			data.put("coin_count", code.getIntValue("coin"));
		} else {
			JSONObject voucher = new JSONObject(true);
			voucher.putAll(code.getJSONObject("voucher"));
			voucher.put("valid_date", LocalDate.now().plusDays(code.getIntValue("valid_days")).toString());
			voucher.put("state", "held");
			store.addVoucher(userId, voucher);
			data.put("voucher_info_id", voucher.getLongValue("id"));
			data.put("voucher_name", voucher.getString("voucher_name"));
			data.put("valid_date", voucher.getString("valid_date"));
			data.put("is_valid", 1);
			data.put("bg_img_url", voucher.getString("bg_img_url"));
		}
		data.put("remain_coin", user.getString("rc_amount"));
		return Reply.ok(data);
	}

	/**
	 * ConsumeDetailListRequest{last_id, page_size}: the user's ledger, newest first, page_size
	 * records older than the one with id last_id (0: from the newest), and rc_sum {rc_amount,
	 * rc_pay_num, rc_earn_num} over the whole ledger.
	 */
	Reply getCoin(Call call) {
		long userId = call.longField("user_id", 0);
		JSONObject user = store.user(userId);
		if (user == null) {
			return Reply.fail("用户不存在");
		}
		long lastId = call.longField("last_id", 0);
		int pageSize = Math.max(1, call.intField("page_size", 10));
		List<JSONObject> ledger = store.coinLedger(userId);
		JSONArray data = new JSONArray();
		long earned = 0;
		long paid = 0;
		boolean more = false;
		for (int i = ledger.size() - 1; i >= 0; i--) {
			JSONObject record = ledger.get(i);
			if (record.getIntValue("is_incoming") == 1) {
				earned += record.getLongValue("amount");
			} else {
				paid += record.getLongValue("amount");
			}
			if (lastId == 0 || record.getLongValue("id") < lastId) {
				if (data.size() < pageSize) {
					data.add(record);
				} else {
					more = true;
				}
			}
		}
		JSONObject sum = new JSONObject(true);
		sum.put("rc_amount", user.getLongValue("rc_amount"));
		sum.put("rc_pay_num", paid);
		sum.put("rc_earn_num", earned);
		return Reply.ok(data).put("rc_sum", sum).hasMore(more);
	}
}
