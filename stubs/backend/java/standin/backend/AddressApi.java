// Stand-in for the app's backend server (the real one can't be had): delivery addresses and the area tables.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's delivery addresses (personal/all_address, personal/receive to add or change one,
 * personal/del_receive, personal/default_receive) and the province/city/district tables of the
 * address form's picker (area/area.json, area/area_js.json for the Jiangsu build: raw text, the
 * seed's area_table and area_table_js). An address is the app's AllUserAddressResponse.Address:
 * {id, receiver, ph_num, province, city, district, address, isdefault}; a user's first address is
 * the default one.
 */
final class AddressApi {
	private final Store store;
	private final Map<Long, List<JSONObject>> addresses = new HashMap<Long, List<JSONObject>>();
	private int lastId;

	private AddressApi(Store store) {
		this.store = store;
	}

	static AddressApi install(BackendServer server) {
		AddressApi api = new AddressApi(server.store());
		server.route("personal/all_address", api::allAddress);
		server.route("personal/receive", api::receive);
		server.route("personal/del_receive", api::delReceive);
		server.route("personal/default_receive", api::defaultReceive);
		server.route("area/area.json", call -> areaTable("area_table", server.store()));
		server.route("area/area_js.json", call -> areaTable("area_table_js", server.store()));
		return api;
	}

	/** The user's addresses, oldest first (an empty list for a user without any). */
	List<JSONObject> addresses(long userId) {
		List<JSONObject> list = addresses.get(userId);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			addresses.put(userId, list);
		}
		return list;
	}

	/** The user's address with this id, or null. */
	JSONObject address(long userId, long id) {
		for (JSONObject address : addresses(userId)) {
			if (address.getLongValue("id") == id) {
				return address;
			}
		}
		return null;
	}

	/** AllUserAddressRequest{}: the user's addresses. */
	Reply allAddress(Call call) {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("用户不存在");
		}
		return Reply.ok(addresses(userId));
	}

	/**
	 * AddressManagerRequest{id, receiver, ph_num, province, city, district, address}: with the id of
	 * one of the user's addresses it changes that one, without it adds one. data {address_id}.
	 */
	Reply receive(Call call) {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("用户不存在");
		}
		String[] keys = { "receiver", "ph_num", "province", "city", "district", "address" };
		for (String key : keys) {
			if (call.text(key) == null && !"district".equals(key)) {
				return Reply.fail("请填写完整的收货地址");
			}
		}
		JSONObject address;
		if (call.text("id") != null) {
			address = address(userId, call.longField("id", 0));
			if (address == null) {
				return Reply.fail("收货地址不存在");
			}
		} else {
			address = new JSONObject(true);
			address.put("id", ++lastId);
			address.put("isdefault", addresses(userId).isEmpty() ? 1 : 0);
			addresses(userId).add(address);
		}
		for (String key : keys) {
			address.put(key, call.text(key));
		}
		JSONObject data = new JSONObject(true);
		data.put("address_id", address.getIntValue("id"));
		return Reply.ok(data);
	}

	/** AddressDeleteRequest{id}: removes one of the user's addresses. */
	Reply delReceive(Call call) {
		long userId = call.longField("user_id", 0);
		JSONObject address = address(userId, call.longField("id", 0));
		if (address == null) {
			return Reply.fail("收货地址不存在");
		}
		addresses(userId).remove(address);
		return Reply.ok(null);
	}

	/** AddressSetDefultRequest{id}: makes one of the user's addresses the default one. */
	Reply defaultReceive(Call call) {
		long userId = call.longField("user_id", 0);
		JSONObject chosen = address(userId, call.longField("id", 0));
		if (chosen == null) {
			return Reply.fail("收货地址不存在");
		}
		for (JSONObject address : addresses(userId)) {
			address.put("isdefault", address == chosen ? 1 : 0);
		}
		return Reply.ok(null);
	}

	/** An area table of the seed as the raw JSON text the picker reads (AllAddress: area0, area1, area2). */
	private static Reply areaTable(String key, Store store) {
		return Reply.raw("application/json; charset=UTF-8",
				JSON.toJSONString(store.seed().getJSONObject(key)).getBytes(Charset.forName("UTF-8")));
	}
}
