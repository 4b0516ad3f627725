// Stand-in for the app's backend server (the real one can't be had): the variable/* paths.
package standin.backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Texts the app loads at its start: the help shown when the bound box does not answer
 * (variable/variable_restart_stb_help), from the seed's restart_stb_help.
 */
final class VariableApi {
	private final BackendServer server;
	private final Store store;

	private VariableApi(BackendServer server) {
		this.server = server;
		this.store = server.store();
	}

	static void install(BackendServer server) {
		VariableApi api = new VariableApi(server);
		server.route("variable/variable_restart_stb_help", api::restartStbHelp);
	}

	/**
	 * BaseRequest{}: data {tip0 (the message), tip2 (the text of the help link), redirect_url
	 * (the help page under the API base)}, which the app keeps for its retry dialog.
	 */
	Reply restartStbHelp(Call call) {
		JSONObject help = store.seed().getJSONObject("restart_stb_help");
		JSONObject data = new JSONObject(true);
		data.put("tip0", help.getString("tip0"));
		data.put("tip2", help.getString("tip2"));
		data.put("redirect_url", server.baseUrl() + help.getString("help_path"));
		return Reply.ok(data);
	}
}
