// Stand-in for the app's backend server (the real one can't be had): the goods/* paths.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop, as far as the home screen asks about it: whether new goods are on the shelf
 * (goods/new_valid_good).
 */
final class GoodsApi {
	private final Store store;
	private final Epg epg;

	private GoodsApi(Store store) {
		this.store = store;
		this.epg = new Epg(store);
	}

	static void install(BackendServer server) {
		GoodsApi api = new GoodsApi(server.store());
		server.route("goods/new_valid_good", api::newValidGood);
	}

	/**
	 * BaseRequest{}: the newest of the seed's new arrivals (new_arrival 1, shelved at shelved_at)
	 * as the NewProductResponse data {url_s (its image), effect_time (its shelving time in epoch
	 * milliseconds, as text)}; "result" is whether there is one, for the home screen's red dot.
	 */
	Reply newValidGood(Call call) {
		JSONObject newest = null;
		long newestTime = 0;
		for (JSONObject goods : allGoods(store)) {
			if (goods.getIntValue("new_arrival") == 1 && goods.getString("shelved_at") != null) {
				long time = epg.dateMillis(goods.getString("shelved_at"));
				if (newest == null || time > newestTime) {
					newest = goods;
					newestTime = time;
				}
			}
		}
		if (newest == null) {
			return Reply.ok(null).put("result", false);
		}
		JSONObject data = new JSONObject(true);
		data.put("url_s", newest.getString("img_url"));
		data.put("effect_time", String.valueOf(newestTime));
		return Reply.ok(data);
	}

	/** Every goods item of the seed, category by category. */
	private static List<JSONObject> allGoods(Store store) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		JSONArray categories = store.seed().getJSONArray("goods");
		for (int i = 0; i < categories.size(); i++) {
			JSONArray list = categories.getJSONObject(i).getJSONArray("goods_list");
			for (int j = 0; j < list.size(); j++) {
				result.add(list.getJSONObject(j));
			}
		}
		return result;
	}
}
