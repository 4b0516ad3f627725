// Stand-in for the app's backend server (the real one can't be had): the system/* paths of the home screen.
package standin.backend;

import com.alibaba.fastjson.JSONObject;

/**
 * The update check at the home screen's start (system/check_version), against the release the
 * seed names (app_release), and that release's package at its update_path (a few bytes).
 */
final class SystemApi {
	private final BackendServer server;
	private final Store store;

	private SystemApi(BackendServer server) {
		this.server = server;
		this.store = server.store();
	}

	static void install(BackendServer server) {
		SystemApi api = new SystemApi(server);
		server.route("system/check_version", api::checkVersion);
		JSONObject release = server.store().seed().getJSONObject("app_release");
		server.route(release.getString("update_path"), call -> Reply.raw("application/vnd.android.package-archive",
				("release " + release.getString("latest_version")).getBytes("UTF-8")));
	}

	/**
	 * VersionInfoRequest{app_type, cur_version, area_abbr}: "result" is true when the seed's
	 * release for this app_type is newer than cur_version (compared number by number, "1.0.2" &gt;
	 * "1.0"); then data is the VersionInfo {lastest_version, release_notes, enforce_update,
	 * update_url (under the API base)}. result false: no update, no data.
	 */
	Reply checkVersion(Call call) {
		JSONObject release = store.seed().getJSONObject("app_release");
		String current = call.text("cur_version");
		if (release.getIntValue("app_type") != call.intField("app_type", 0)
				|| compareVersions(release.getString("latest_version"), current == null ? "0" : current) <= 0) {
			return Reply.ok(null).put("result", false);
		}
		JSONObject data = new JSONObject(true);
		data.put("lastest_version", release.getString("latest_version"));
		data.put("release_notes", release.getString("release_notes"));
		data.put("enforce_update", release.getIntValue("enforce_update"));
		data.put("update_url", server.baseUrl() + release.getString("update_path"));
		return Reply.ok(data);
	}

	/** Compares dotted versions number by number; a missing or non-numeric part counts as 0. */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int diff = Integer.compare(part(x, i), part(y, i));
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}

	private static int part(String[] parts, int i) {
		if (i >= parts.length) {
			return 0;
		}
		String digits = parts[i].replaceAll("\\D.*", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}
}
