// Stand-in for the app's backend server (the real one can't be had): the user's coupons.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼券: the movie vouchers (movievoucher/voucher_list, the store's vouchers; the seed's
 * "movie_vouchers" are given at the start) and the e-coupons (personal/get_ecoupon,
 * personal/del_ecoupon; the seed's "ecoupons", kept here). A coupon of rule_type 1 is converted
 * into its award with goods/orderByTicket, which uses it up and keeps the order in the store.
 */
final class CouponApi {
	private final Store store;
	private final AddressApi addresses;
	private final Epg epg;
	/** The e-coupons, each with its user_id and, once converted, "used". */
	private final List<JSONObject> tickets = new ArrayList<JSONObject>();

	private CouponApi(Store store, AddressApi addresses) {
		this.store = store;
		this.addresses = addresses;
		this.epg = new Epg(store);
		JSONArray vouchers = store.seed().getJSONArray("movie_vouchers");
		for (int i = 0; i < vouchers.size(); i++) {
			JSONObject voucher = new JSONObject(true);
			voucher.putAll(vouchers.getJSONObject(i));
			store.addVoucher(voucher.getLongValue("user_id"), voucher);
		}
		JSONArray seedTickets = store.seed().getJSONArray("ecoupons");
		for (int i = 0; i < seedTickets.size(); i++) {
			JSONObject ticket = new JSONObject(true);
			ticket.putAll(seedTickets.getJSONObject(i));
			tickets.add(ticket);
		}
	}

	static CouponApi install(BackendServer server, AddressApi addresses) {
		CouponApi api = new CouponApi(server.store(), addresses);
		server.route("movievoucher/voucher_list", api::voucherList);
		server.route("personal/get_ecoupon", api::getEcoupon);
		server.route("personal/del_ecoupon", api::delEcoupon);
		server.route("goods/orderByTicket", api::orderByTicket);
		return api;
	}

	/** Gives the user an e-coupon (the keys of the seed's "ecoupons"), with the next ticket_id. */
	void addTicket(long userId, JSONObject ticket) {
		long id = 0;
		for (JSONObject held : tickets) {
			id = Math.max(id, held.getLongValue("ticket_id"));
		}
		ticket.put("ticket_id", id + 1);
		ticket.put("user_id", userId);
		tickets.add(ticket);
	}

	/**
	 * MovieLotteryListRequest{last_id, limit}: the user's vouchers after last_id (0: from the
	 * first), at most limit of them (0: all), each with is_valid 1 (valid), 0 (used) or -1
	 * (expired: its valid_date has passed). Listing them clears the user's voucher red dot.
	 */
	Reply voucherList(Call call) {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("用户不存在");
		}
		store.setRed(userId, "voucher", false);
		long lastId = call.longField("last_id", 0);
		int limit = call.intField("limit", 0);
		String today = LocalDate.now().toString();
		JSONArray data = new JSONArray();
		boolean more = false;
		for (JSONObject voucher : store.vouchers(userId)) {
			if (voucher.getLongValue("id") <= lastId || "offered".equals(voucher.getString("state"))) {
				continue;
			}
			if (limit > 0 && data.size() == limit) {
				more = true;
				break;
			}
			JSONObject item = new JSONObject(true);
			item.putAll(voucher);
			item.remove("state");
			item.put("is_valid", "used".equals(voucher.getString("state")) ? 0 : today.compareTo(voucher.getString("valid_date")) > 0 ? -1 : 1);
			data.add(item);
		}
		return Reply.ok(data).hasMore(more);
	}

	/**
	 * LotteryListRequest{}: the user's e-coupons as LotteryDetail: ticket_id, ticket_name, status
	 * (1 once used), img_url, start_time and end_time (epoch milliseconds), rule_type (1: converted
	 * into award_id/award_name, 2: shows ticket_code) and ticket_desc.
	 */
	Reply getEcoupon(Call call) {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("用户不存在");
		}
		JSONArray data = new JSONArray();
		for (JSONObject ticket : tickets) {
			if (ticket.getLongValue("user_id") == userId) {
				JSONObject item = new JSONObject(true);
				item.putAll(ticket);
				item.remove("user_id");
				item.remove("used");
				item.put("status", ticket.getBooleanValue("used") ? 1 : 0);
				item.put("start_time", epg.dateMillis((String) item.remove("start")));
				item.put("end_time", epg.dateMillis((String) item.remove("end")));
				data.add(item);
			}
		}
		return Reply.ok(data);
	}

	/** LotteryDeleteRequest{ticket_id}: removes one of the user's e-coupons. */
	Reply delEcoupon(Call call) {
		JSONObject ticket = ticket(call.longField("user_id", 0), call.longField("ticket_id", 0));
		if (ticket == null) {
			return Reply.fail("礼券不存在");
		}
		tickets.remove(ticket);
		return Reply.ok(null);
	}

	/**
	 * ConfirmOrderByTicketRequest{award_id, award_num, address_id, ticket_id}: converts an unused,
	 * unexpired e-coupon of rule_type 1 into its award: the order (goods_id, goods_name, num,
	 * address_id, ticket_id, time) is kept in the store and the coupon is used up. data is the
	 * OrderResult {order_id, ticket_id}.
	 */
	Reply orderByTicket(Call call) {
		long userId = call.longField("user_id", 0);
		JSONObject ticket = ticket(userId, call.longField("ticket_id", 0));
		if (ticket == null || ticket.getIntValue("rule_type") != 1) {
			return Reply.fail("礼券不存在");
		}
		if (ticket.getBooleanValue("used")) {
			return Reply.fail("该礼券已兑换");
		}
		if (System.currentTimeMillis() > epg.dateMillis(ticket.getString("end"))) {
			return Reply.fail("该礼券已过期");
		}
		if (!ticket.getString("award_id").equals(call.text("award_id"))) {
			return Reply.fail("奖品与礼券不符");
		}
		JSONObject order = ShopApi.addOrder(store, store.user(userId), ShopApi.goods(store, ticket.getString("award_id")),
				call.intField("award_num", 1), addresses.address(userId, call.longField("address_id", 0)), 1);
		order.put("ticket_id", ticket.getLongValue("ticket_id"));
		ticket.put("used", true);
		JSONObject data = new JSONObject(true);
		data.put("order_id", order.getLongValue("order_id"));
		data.put("ticket_id", ticket.getLongValue("ticket_id"));
		return Reply.ok(data).message("兑换成功");
	}

	private JSONObject ticket(long userId, long ticketId) {
		for (JSONObject ticket : tickets) {
			if (ticket.getLongValue("user_id") == userId && ticket.getLongValue("ticket_id") == ticketId) {
				return ticket;
			}
		}
		return null;
	}
}
