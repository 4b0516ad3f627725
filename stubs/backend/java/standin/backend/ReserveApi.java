// Stand-in for the app's backend server (the real one can't be had): reservations of coming programmes.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Reserving a coming programme (prog/reserve), the user's reservations (personal/reserve_list)
 * and cancelling them (personal/delete_reserve). The reservations are the store's, which the
 * programme page, the guide, the air times and the search results read as well.
 */
final class ReserveApi {
	private final Store store;
	private final Epg epg;

	private ReserveApi(Store store) {
		this.store = store;
		this.epg = new Epg(store);
	}

	static void install(BackendServer server) {
		ReserveApi api = new ReserveApi(server.store());
		server.route("prog/reserve", api::reserve);
		server.route("personal/reserve_list", api::reserveList);
		server.route("personal/delete_reserve", api::deleteReserve);
	}

	/**
	 * ReserveRequest{schedule_id, stb_device_id}: reserves a programme that has not started yet
	 * (reserving it again changes nothing).
	 */
	Reply reserve(Call call) {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("用户不存在");
		}
		Epg.Slot slot = epg.bySchedule(call.longField("schedule_id", 0));
		if (slot == null) {
			return Reply.fail("节目不存在");
		}
		if (slot.start <= System.currentTimeMillis()) {
			return Reply.fail("节目已开始播出");
		}
		store.reserve(userId, slot.scheduleId, call.text("stb_device_id"));
		return Reply.ok(null);
	}

	/**
	 * ReserveListRequest{}: the user's reservations, oldest programme first, as Reserve {id,
	 * schedule_id, channel_id, prog_id, prog_name, prog_img_url, start_time, end_time,
	 * new_start_time, status (1 not aired yet, 3 aired), schedule_status 1 (as planned)}.
	 */
	Reply reserveList(Call call) {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("用户不存在");
		}
		long now = System.currentTimeMillis();
		JSONArray list = new JSONArray();
		for (JSONObject reservation : store.reservations(userId)) {
			Epg.Slot slot = epg.bySchedule(reservation.getLongValue("schedule_id"));
			JSONObject reserve = new JSONObject(true);
			reserve.put("id", reservation.getLongValue("id"));
			reserve.put("schedule_id", slot.scheduleId);
			reserve.put("channel_id", Long.parseLong(slot.channelId()));
			reserve.put("prog_id", slot.progId());
			reserve.put("prog_name", slot.program.getString("prog_name"));
			reserve.put("prog_img_url", slot.program.getString("img_url"));
			reserve.put("start_time", slot.start);
			reserve.put("end_time", slot.end);
			reserve.put("new_start_time", slot.start);
			reserve.put("status", slot.start > now ? 1 : 3);
			reserve.put("schedule_status", 1);
			int at = 0;
			while (at < list.size() && list.getJSONObject(at).getLongValue("start_time") <= slot.start) {
				at++;
			}
			list.add(at, reserve);
		}
		return Reply.ok(list);
	}

	/** ReserveDeleteRequest{id, delete_all}: cancels one reservation of the user, or all with delete_all 1. */
	Reply deleteReserve(Call call) {
		long userId = call.longField("user_id", 0);
		if (store.user(userId) == null) {
			return Reply.fail("用户不存在");
		}
		if (call.intField("delete_all", 0) == 1) {
			for (JSONObject reservation : store.reservations(userId)) {
				store.cancelReservation(userId, reservation.getLongValue("id"));
			}
			return Reply.ok(null);
		}
		return store.cancelReservation(userId, call.longField("id", 0)) ? Reply.ok(null) : Reply.fail("预约不存在");
	}
}
