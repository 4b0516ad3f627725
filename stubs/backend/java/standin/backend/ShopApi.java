// Stand-in for the app's backend server (the real one can't be had): the coin mall and its orders.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The coin mall: the goods of the seed by category (goods/all_goods_v2, goods/goods_detail, with
 * the seed's goods_props as their good_prop), reserving units before the order page
 * (goods/pre_order), ordering with coins (goods/order: the price is taken from the user's
 * rc_amount, the units from the user's reservation and then the stock), the buyers of a goods
 * item (goods/order_users), the user's orders (goods/order_list, goods/order_detail) and the coins
 * for sharing an order (goods/share_order). An order is "1" (not shipped) until the back office
 * ships it ({@link Store#shipOrder}), then "11".
 */
final class ShopApi {
	/** The coins sharing an order earns, once per order and share channel. */
	static final int SHARE_COIN = 40;

	private final Store store;
	private final AddressApi addresses;
	/** Units reserved by goods/pre_order: user id to goods_id to units. */
	private final Map<Long, Map<String, Integer>> reserved = new HashMap<Long, Map<String, Integer>>();

	private ShopApi(Store store, AddressApi addresses) {
		this.store = store;
		this.addresses = addresses;
	}

	static void install(BackendServer server, AddressApi addresses) {
		ShopApi api = new ShopApi(server.store(), addresses);
		server.route("goods/all_goods_v2", api::allGoods);
		server.route("goods/goods_detail", api::goodsDetail);
		server.route("goods/pre_order", api::preOrder);
		server.route("goods/order", api::order);
		server.route("goods/order_users", api::orderUsers);
		server.route("goods/order_list", api::orderList);
		server.route("goods/order_detail", api::orderDetail);
		server.route("goods/share_order", api::shareOrder);
	}

	/** BaseRequest{}: the ProductResponse, the categories with their goods and user_coin_num. */
	Reply allGoods(Call call) {
		long userId = call.longField("user_id", 0);
		JSONArray categories = new JSONArray();
		JSONArray seed = store.seed().getJSONArray("goods");
		for (int i = 0; i < seed.size(); i++) {
			JSONObject category = new JSONObject(true);
			category.put("type_code", seed.getJSONObject(i).getString("type_code"));
			category.put("type_name", seed.getJSONObject(i).getString("type_name"));
			JSONArray list = new JSONArray();
			for (Object goods : seed.getJSONObject(i).getJSONArray("goods_list")) {
				list.add(product((JSONObject) goods, userId));
			}
			category.put("goods_list", list);
			categories.add(category);
		}
		JSONObject user = store.user(userId);
		return Reply.ok(categories).put("user_coin_num", user == null ? 0 : user.getLongValue("rc_amount"));
	}

	/** ProductDetailRequest{good_id}: the Product. */
	Reply goodsDetail(Call call) {
		JSONObject goods = goods(store, call.text("good_id"));
		if (goods == null) {
			return Reply.fail("商品不存在");
		}
		return Reply.ok(product(goods, call.longField("user_id", 0)));
	}

	/**
	 * PreOrderRequest{award_id, award_num}: reserves what the user has not reserved yet of
	 * award_num units out of the stock; data {pre_award_num (the user's units), stock_num (left)}.
	 */
	Reply preOrder(Call call) {
		long userId = call.longField("user_id", 0);
		JSONObject goods = goods(store, call.text("award_id"));
		if (store.user(userId) == null || goods == null) {
			return Reply.fail(goods == null ? "商品不存在" : "用户不存在");
		}
		String goodsId = goods.getString("goods_id");
		int wanted = call.intField("award_num", 1) - reserved(userId, goodsId);
		int stock = goods.getIntValue("award_stock");
		if (wanted > stock) {
			return Reply.fail("商品已兑完");
		}
		if (wanted > 0) {
			goods.put("award_stock", stock - wanted);
			reserved.get(userId).put(goodsId, reserved(userId, goodsId) + wanted);
		}
		JSONObject data = new JSONObject(true);
		data.put("pre_award_num", reserved(userId, goodsId));
		data.put("stock_num", goods.getIntValue("award_stock"));
		return Reply.ok(data);
	}

	/**
	 * ConfirmOrderRequest{award_id, award_num, address_id}: buys with coins. Goods that are shipped
	 * (goods_type 0) go to one of the user's addresses; a top-up (goods_type 1) to the user's phone.
	 * data {order_id, ticket_id 0}; the message says when it is delivered (goods_type_desc).
	 */
	Reply order(Call call) {
		long userId = call.longField("user_id", 0);
		JSONObject user = store.user(userId);
		JSONObject goods = goods(store, call.text("award_id"));
		if (user == null || goods == null) {
			return Reply.fail(goods == null ? "商品不存在" : "用户不存在");
		}
		int num = call.intField("award_num", 1);
		JSONObject address = addresses.address(userId, call.longField("address_id", 0));
		if (goods.getIntValue("goods_type") != 1 && address == null) {
			return Reply.fail("请选择收货地址");
		}
		long price = goods.getLongValue("goods_price") * num;
		if (num < 1 || user.getLongValue("rc_amount") < price) {
			return Reply.fail("阅币余额不足");
		}
		String goodsId = goods.getString("goods_id");
		int fromReserve = Math.min(num, reserved(userId, goodsId));
		if (num - fromReserve > goods.getIntValue("award_stock")) {
			return Reply.fail("商品已兑完");
		}
		reserved.get(userId).put(goodsId, reserved(userId, goodsId) - fromReserve);
		goods.put("award_stock", goods.getIntValue("award_stock") - (num - fromReserve));
		store.addCoins(userId, -price, "兑换商品：" + goods.getString("goods_name"));
		JSONObject order = addOrder(store, user, goods, num, address, 0);
		JSONObject data = new JSONObject(true);
		data.put("order_id", order.getLongValue("order_id"));
		data.put("ticket_id", 0);
		return Reply.ok(data).message(goods.getString("goods_type_desc"));
	}

	/**
	 * Keeps a new order of a goods item in the store: paid with coins (pay_type 0) or a ticket
	 * (1), sent to the address (else to the user's own name and phone). Returns it.
	 */
	static JSONObject addOrder(Store store, JSONObject user, JSONObject goods, int num, JSONObject address, int payType) {
		long now = System.currentTimeMillis();
		JSONObject order = store.addOrder(user.getLongValue("user_id"), new JSONObject(true));
		order.put("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + order.getLongValue("order_id"));
		order.put("order_time", now);
		String goodsId = goods.getString("goods_id");
		order.put("goods_id", goodsId);
		order.put("goods_code", goods.getString("goods_code"));
		order.put("goods_name", goods.getString("goods_name"));
		order.put("goods_price", goods.getIntValue("goods_price"));
		order.put("goods_num", num);
		order.put("good_img", goods.getString("img_url"));
		order.put("pay_type", payType);
		if (address != null) {
			order.put("receiver", address.getString("receiver"));
			order.put("ph_num", address.getString("ph_num"));
			order.put("address", address.getString("province") + address.getString("city")
					+ address.getString("district") + " " + address.getString("address"));
		} else {
			order.put("receiver", user.getString("nick_name"));
			order.put("ph_num", user.getString("ph_num"));
		}
		order.put("shares", new JSONObject());
		return order;
	}

	/**
	 * ProductBuyNamListRequest{award_id, last_id, page_size}: who ordered the goods item, newest
	 * first, a page at a time after the order last_id (0: from the newest); BuyNameModel each.
	 */
	Reply orderUsers(Call call) {
		String goodsId = call.text("award_id");
		long lastId = call.longField("last_id", 0);
		int pageSize = call.intField("page_size", 10);
		JSONArray names = new JSONArray();
		boolean more = false;
		List<JSONObject> orders = store.orders();
		for (int i = orders.size() - 1; i >= 0; i--) {
			JSONObject order = orders.get(i);
			if (!order.getString("goods_id").equals(goodsId) || (lastId > 0 && order.getLongValue("order_id") >= lastId)) {
				continue;
			}
			if (names.size() == pageSize) {
				more = true;
				break;
			}
			JSONObject buyer = store.user(order.getLongValue("user_id"));
			JSONObject name = new JSONObject(true);
			name.put("order_id", order.getLongValue("order_id"));
			name.put("user_id", order.getLongValue("user_id"));
			name.put("nick_name", buyer.getString("nick_name"));
			name.put("img_url_l", buyer.getString("img_url"));
			name.put("img_url_s", buyer.getString("img_url_s"));
			name.put("order_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(order.getLongValue("order_time"))));
			names.add(name);
		}
		return Reply.ok(names).hasMore(more);
	}

	/** BaseRequest{}: the user's orders, newest first, as OrderState {order_id, order_sn, award_*, status, occur_time, pay_type}. */
	Reply orderList(Call call) {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("用户不存在");
		}
		JSONArray list = new JSONArray();
		List<JSONObject> orders = store.orders(userId);
		for (int i = orders.size() - 1; i >= 0; i--) {
			JSONObject order = orders.get(i);
			JSONObject state = new JSONObject(true);
			state.put("order_id", order.getLongValue("order_id"));
			state.put("order_sn", order.getString("order_sn"));
			state.put("award_id", order.getString("goods_id"));
			state.put("award_name", order.getString("goods_name"));
			state.put("award_price", order.getIntValue("goods_price"));
			state.put("status", status(order));
			state.put("occur_time", order.getLongValue("order_time"));
			state.put("pay_type", order.getIntValue("pay_type"));
			list.add(state);
		}
		return Reply.ok(list);
	}

	/** OrderDetailRequest{order_id}: one of the user's orders as the app's Order, with its shipment once shipped. */
	Reply orderDetail(Call call) {
		JSONObject order = order(call.longField("user_id", 0), call.longField("order_id", 0));
		if (order == null) {
			return Reply.fail("订单不存在");
		}
		JSONObject detail = new JSONObject(true);
		detail.putAll(order);
		detail.remove("shares");
		detail.put("order_status", status(order));
		JSONObject shipment = store.shipment(order.getLongValue("order_id"));
		if (shipment != null) {
			detail.putAll(shipment);
		}
		return Reply.ok(detail);
	}

	/**
	 * InformServerShareResultRequest{order_id, share_type} (GET): a share of one of the user's
	 * orders to "sina" or to WeChat ("weixin", "weixin_pyq") earns SHARE_COIN once per channel;
	 * without share_type it only asks. data {coin_count (earned now), remain_coin, sina, weixin
	 * (1: that channel's reward is taken)}.
	 */
	Reply shareOrder(Call call) {
		long userId = call.longField("user_id", 0);
		JSONObject order = order(userId, call.longField("order_id", 0));
		if (order == null) {
			return Reply.fail("订单不存在");
		}
		String type = call.text("share_type");
		String channel = type == null ? null : type.startsWith("weixin") ? "weixin" : "sina".equals(type) ? "sina" : "";
		if ("".equals(channel)) {
			return Reply.fail("不支持的分享方式");
		}
		JSONObject shares = order.getJSONObject("shares");
		JSONObject user = store.user(userId);
		int earned = 0;
		if (channel != null && !shares.containsKey(channel)) {
			shares.put(channel, 1);
			earned = SHARE_COIN;
			store.addCoins(userId, earned, "分享订单");
		}
		JSONObject data = new JSONObject(true);
		data.put("coin_count", earned);
		data.put("remain_coin", user.getLongValue("rc_amount"));
		data.put("sina", shares.getIntValue("sina"));
		data.put("weixin", shares.getIntValue("weixin"));
		return Reply.ok(data);
	}

	/** A goods item as the app's Product: the seed's keys, its stock, the user's reserved units and good_prop. */
	private JSONObject product(JSONObject goods, long userId) {
		JSONObject product = new JSONObject(true);
		product.putAll(goods);
		product.remove("shelved_at");
		product.put("pre_award_num", reserved(userId, goods.getString("goods_id")));
		JSONArray props = store.seed().getJSONObject("goods_props").getJSONArray(goods.getString("goods_id"));
		product.put("good_prop", props == null ? new JSONArray() : props);
		return product;
	}

	/** The seed's goods item with this goods_id, or null. */
	static JSONObject goods(Store store, String goodsId) {
		JSONArray categories = store.seed().getJSONArray("goods");
		for (int i = 0; i < categories.size(); i++) {
			for (Object goods : categories.getJSONObject(i).getJSONArray("goods_list")) {
				if (((JSONObject) goods).getString("goods_id").equals(goodsId)) {
					return (JSONObject) goods;
				}
			}
		}
		return null;
	}

	/** The units of a goods item the user has reserved. */
	private int reserved(long userId, String goodsId) {
		if (!reserved.containsKey(userId)) {
			reserved.put(userId, new HashMap<String, Integer>());
		}
		Integer units = reserved.get(userId).get(goodsId);
		return units == null ? 0 : units;
	}

	/** One of the user's orders, or null. */
	private JSONObject order(long userId, long orderId) {
		for (JSONObject order : store.orders(userId)) {
			if (order.getLongValue("order_id") == orderId) {
				return order;
			}
		}
		return null;
	}

	/** 1: not shipped yet, 11: shipped. */
	private int status(JSONObject order) {
		return store.shipment(order.getLongValue("order_id")) == null ? 1 : 11;
	}
}
