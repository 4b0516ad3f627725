// Stand-in for the app's backend server (the real one can't be had): the tkg/* paths.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同款购: the goods seen in a programme (seed "similar_goods" by prog_id), paged (tkg/tkg), and
 * the clicks on each (tkg/addtkgNum).
 */
final class SimilarBuyApi {
	private final Store store;
	private final Map<Long, Integer> clicks = new HashMap<Long, Integer>();

	private SimilarBuyApi(Store store) {
		this.store = store;
	}

	static void install(BackendServer server) {
		SimilarBuyApi api = new SimilarBuyApi(server.store());
		server.route("tkg/tkg", api::tkg);
		server.route("tkg/addtkgNum", api::addTkgNum);
	}

	/**
	 * SimilarBuyRequest{progId, episodeId, page_size, last_id}: the programme's goods after the
	 * one with id last_id (absent: from the first), page_size of them, as {goodsList: [Goods]}.
	 */
	Reply tkg(Call call) {
		long progId = call.longField("progId", 0);
		long lastId = call.longField("last_id", 0);
		int pageSize = Math.max(1, call.intField("page_size", 10));
		JSONArray page = new JSONArray();
		boolean after = lastId == 0;
		boolean more = false;
		for (JSONObject item : similarGoods(store, progId)) {
			if (after && page.size() == pageSize) {
				more = true;
			} else if (after) {
				page.add(item);
			}
			after |= item.getLongValue("id") == lastId;
		}
		JSONObject data = new JSONObject(true);
		data.put("goodsList", page);
		return Reply.ok(data).hasMore(more);
	}

	/** The seed's similar_goods of a programme, in seed order. */
	static List<JSONObject> similarGoods(Store store, long progId) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		JSONArray goods = store.seed().getJSONArray("similar_goods");
		for (int i = 0; i < goods.size(); i++) {
			if (goods.getJSONObject(i).getLongValue("prog_id") == progId) {
				result.add(goods.getJSONObject(i));
			}
		}
		return result;
	}

	/** SimilarBuyClickRequest{awardId}: counts a click on the goods. */
	Reply addTkgNum(Call call) {
		long awardId = call.longField("awardId", 0);
		Integer count = clicks.get(awardId);
		clicks.put(awardId, count == null ? 1 : count + 1);
		return Reply.ok(null);
	}
}
