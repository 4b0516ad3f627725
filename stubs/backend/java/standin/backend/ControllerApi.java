// Stand-in for the app's backend server (the real one can't be had): the controller/* paths of the home screen.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The areas the app can be set to (controller/new_all_area), from the seed's area group. The
 * channel table, controller/newest_all_channel, is answered by {@link XmppUserApi}.
 */
final class ControllerApi {
	private final Store store;

	private ControllerApi(Store store) {
		this.store = store;
	}

	static void install(BackendServer server) {
		ControllerApi api = new ControllerApi(server.store());
		server.route("controller/new_all_area", api::newAllArea);
	}

	/**
	 * SelectCityRequest{area_code}: the AllAreaResponse data, a list of area groups
	 * {area_type_name, area_list:[Area{id, area_code, area_name, area_abbr, hd_priority,
	 * img_url}]}. With area_code only the area of that code is listed (none when no area has it);
	 * a group left empty is left out.
	 */
	Reply newAllArea(Call call) {
		String areaCode = call.text("area_code");
		JSONObject areas = store.seed().getJSONObject("areas");
		JSONArray list = new JSONArray();
		JSONArray seedList = areas.getJSONArray("area_list");
		for (int i = 0; i < seedList.size(); i++) {
			if (areaCode == null || areaCode.equals(seedList.getJSONObject(i).getString("area_code"))) {
				list.add(seedList.getJSONObject(i));
			}
		}
		JSONArray groups = new JSONArray();
		if (!list.isEmpty()) {
			JSONObject group = new JSONObject(true);
			group.put("area_type_name", areas.getString("area_type_name"));
			group.put("area_list", list);
			groups.add(group);
		}
		return Reply.ok(groups);
	}
}
